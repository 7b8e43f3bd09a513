/*
 * Wraps the service_order/receivingOrders request for the record in service_id. The reply is
 * mapped only onto the base BaseDataResult, and its msg is kept in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/receivingOrders")
public class JedaPost extends BaseAsyPost<BaseDataResult> {

    public String service_id;

    public JedaPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the mapping itself threw, after its stack trace was printed.
        return null;
    }

}
