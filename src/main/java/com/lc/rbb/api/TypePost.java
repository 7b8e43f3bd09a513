/*
 * Fetches the service type list from service_order/serviceType and defines no fields of its own.
 * It maps the reply onto TypeResult, the type ShensuTypePost also returns for grievance types.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.TypeResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/serviceType")
public class TypePost extends BaseAsyPost<TypeResult> {


    public TypePost(AsyCallBack<TypeResult> back) {
        super(back);
    }

    @Override
    protected TypeResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            // A failed mapping prints its trace, and the method returns null.
            return JsonUtil.parseJsonToBean(o.toString(), TypeResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
