/*
 * Wraps the order/serve_list request with type and page fields. It maps the reply onto the same
 * OrderListResult that OrderListPost uses, with msg kept in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.OrderListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/serve_list")
public class OrderServListPost extends BaseAsyPost<OrderListResult> {
    public String type;

    public int page;

    public OrderServListPost(AsyCallBack<OrderListResult> back) {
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
        // Reached only when mapping throws; the caller then gets null.
        return null;
    }
}
