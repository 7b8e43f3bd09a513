/*
 * Sends the id of a service order to the orderBan path and reads back a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/orderBan")
public class ServiceOrderDownPost extends BaseAsyPost<BaseDataResult> {

    public ServiceOrderDownPost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }

    /**
     * Must be set by the caller, because the constructor takes only the callback.
     */
    public String id;

    /**
     * Mapping failures are printed and turned into a null result. TOAST still holds the server's
     * message.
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
