/*
 * Deletes the service order whose id is set on the request and reads back a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/del")
public class ServiceOrderDelPost extends BaseAsyPost<BaseDataResult> {


    public ServiceOrderDelPost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }


    /**
     * Stays null until the caller assigns it before sending.
     */
    public String id;


    /**
     * Stores "msg" in TOAST for the caller to show, then maps the reply, returning null if that
     * throws.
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
