/*
 * Submits a new report made of a type id, images and text, and gets back a plain BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/PostReport")
public class ReportPost extends BaseAsyPost<BaseDataResult> {

    public ReportPost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }



    public String type_id;
    public String imgs;
    public String text;


    /**
     * Saves "msg" in TOAST for display, then maps the reply. On an exception it prints the trace
     * and returns null.
     */
    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
