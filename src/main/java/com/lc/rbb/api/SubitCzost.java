/*
 * Submits a top-up of the amount in money to Recharge/submit and maps the reply onto
 * SubirCzResult. The base parser runs first, and any exception it throws is not caught here.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SubirCzResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Recharge/submit")
public class SubitCzost extends BaseAsyPost<SubirCzResult> {

    /**
     * Held as text; no numeric check is made on it in this class.
     */
    public String money;   //充值金额

    public SubitCzost(AsyCallBack<SubirCzResult> back) {
        super(back);
    }

    @Override
    protected SubirCzResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), SubirCzResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
