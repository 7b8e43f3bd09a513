/*
 * Wraps the order/list request with public type, title and page fields for the caller. It maps the
 * reply onto an OrderListResult, the same type OrderServListPost uses.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.OrderListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/list")
public class OrderListPost extends BaseAsyPost<OrderListResult> {

    public String type;

    public String title;

    public int page;

    public OrderListPost(AsyCallBack<OrderListResult> back) {
        super(back);
    }

    @Override
    protected OrderListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), OrderListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means mapping threw; TOAST was set before, so msg is still there.
        return null;
    }

}
