/*
 * Asks for a refund of the service order named in service_id. The reply is read only as a generic
 * BaseDataResult, so just the shared fields and the TOAST message come back.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/refund")
public class RefundPost extends BaseAsyPost<BaseDataResult> {

    public RefundPost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }

    public String service_id;

    /**
     * Returns null instead of throwing if the reply cannot be mapped onto BaseDataResult.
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
