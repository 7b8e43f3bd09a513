/*
 * Uploads several files as a form to Common/upload_files and maps the reply onto a BaseDataResult.
 * fieldKey returns the field name unchanged for every position.
 */
package com.lc.rbb.api;

import android.util.Log;

import com.lc.rbb.base.BaseAsyPostForm;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("Common/upload_files")
public class UploadPicsPost extends BaseAsyPostForm<BaseDataResult> {

    /**
     * Fixed at 10 slots, all null until the caller fills them.
     */
    public File[] files = new File[10];


    public UploadPicsPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), BaseDataResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String fieldKey(String filed, int pos) {
        Log.e("上传", filed + "--" + "pos==" + pos);
        // Appending "" turns a null name into the text "null" rather than null.
        return filed + "";
    }
}
