/*
 * Wraps the Service_order/helpOrder request: parser keeps the reply's msg in TOAST, then maps the
 * whole JSON reply onto a JdResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.JdResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Service_order/helpOrder")
public class HelpOrderPost  extends BaseAsyPost<JdResult> {

    public String service_id;

    public HelpOrderPost(AsyCallBack<JdResult> back) {
        super(back);
    }

    @Override
    protected JdResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), JdResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when mapping throws; the stack trace is printed and the caller gets null.
        return null;
    }
}
