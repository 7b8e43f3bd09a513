/*
 * Posts a completion report for a service to service_order/UpCompleted with the caller-set
 * content, group_images and service_id. It maps the reply onto a BaseDataResult after copying the
 * reply's msg into TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/UpCompleted")
public class UoloadComPost extends BaseAsyPost<BaseDataResult> {

    public String content;
    /**
     * A single string, not a file list, unlike the upload requests that extend BaseAsyPostForm.
     */
    public String group_images;
    public String service_id;

    public UoloadComPost(AsyCallBack<BaseDataResult> back) {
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
}
