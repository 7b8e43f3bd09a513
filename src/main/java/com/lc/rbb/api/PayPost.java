/*
 * Wraps the pay/payment request and maps the reply onto a PayParmResult. PayPost1 has the same
 * fields and the same path but maps onto an AliapyResult instead.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.PayParmResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//支付
@HttpInlet("pay/payment")
public class PayPost extends BaseAsyPost<PayParmResult> {

    public String red_packet_id;
    //支付类型
    public String type;
    /**
     * Preset, unlike the other three fields, which stay null until a caller sets them.
     */
    public String method="app";
    public String order_id;

    public PayPost(AsyCallBack<PayParmResult> back) {
        super(back);
    }

    @Override
    protected PayParmResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), PayParmResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
