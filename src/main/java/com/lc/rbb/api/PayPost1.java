/*
 * Same request fields and path as PayPost, pay/payment, but the reply is mapped onto an
 * AliapyResult. TOAST keeps the reply's msg.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.AliapyResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("pay/payment")
public class PayPost1 extends BaseAsyPost<AliapyResult>{

    public String red_packet_id;
    //支付类型
    public String type;
    /**
     * The only field with a preset value; red_packet_id, type and order_id stay null unless set.
     */
    public String method="app";
    public String order_id;

    public PayPost1(AsyCallBack<AliapyResult> back) {
        super(back);
    }

    @Override
    protected AliapyResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), AliapyResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
