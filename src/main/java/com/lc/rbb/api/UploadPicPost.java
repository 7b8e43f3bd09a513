/*
 * Uploads files as a form to Common/upload_file and maps the reply onto UploUrlResult. The caller
 * adds File objects to the file list. fieldKey is overridden so that the form key stays the field
 * name whatever the position.
 */
package com.lc.rbb.api;

import android.util.Log;

import com.lc.rbb.base.BaseAsyPostForm;
import com.lc.rbb.httpresult.UploUrlResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("Common/upload_file")
public class UploadPicPost extends BaseAsyPostForm<UploUrlResult> {

    /**
     * Starts empty rather than null, so callers can add to it directly.
     */
    public List<File> file = new ArrayList<>();


    public UploadPicPost(AsyCallBack<UploUrlResult> back) {
        super(back);
    }

    @Override
    protected UploUrlResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), UploUrlResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String fieldKey(String filed, int pos) {
        // Logged at error level on each call; fieldKey("file", 2) logs "file--pos==2" and returns
        // "file".
        Log.e("上传", filed + "--" + "pos==" + pos);
        return filed + "";
    }

}
