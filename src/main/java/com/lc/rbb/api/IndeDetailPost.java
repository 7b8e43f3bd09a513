/*
 * Wraps the service_order/details request for one record picked by id. It maps the whole JSON
 * reply onto an IndeDetailResult and keeps its msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.IndeDetailResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/details")
public class IndeDetailPost extends BaseAsyPost<IndeDetailResult> {

    public String id;

    public IndeDetailPost(AsyCallBack<IndeDetailResult> back) {
        super(back);
    }

    @Override
    protected IndeDetailResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST=t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(),IndeDetailResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only after a mapping error has been printed.
        return null;
    }
}
