/*
 * Requests the grievance type list from service_order/grievanceType for the side of an order
 * chosen by type. It maps the reply onto TypeResult, the same result class TypePost uses for
 * service types.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.TypeResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/grievanceType")
public class ShensuTypePost extends BaseAsyPost<TypeResult> {

    /**
     * Held as a string code, so the caller sets "1" or "2" rather than a number.
     */
    public String type;//1商家  2用户

    public ShensuTypePost(AsyCallBack<TypeResult> back) {
        super(back);
    }

    @Override
    protected TypeResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), TypeResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
