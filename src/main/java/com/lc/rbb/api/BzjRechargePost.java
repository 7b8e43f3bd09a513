/*
 * Posts an amount to Margin/Recharge and reads back an order_id and order_no pair in ResData.data.
 * The reply's msg goes to TOAST, and a failed conversion yields null.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Margin/Recharge")
public class BzjRechargePost extends BaseAsyPost<BzjRechargePost.ResData> {

    /**
     * The amount travels as a String, so no number formatting or range check happens in this
     * class.
     */
    public String money;

    public BzjRechargePost(AsyCallBack<BzjRechargePost.ResData> callBack, String money) {
        super(callBack);
        this.money = money;
    }

    @Override
    protected ResData parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public class ResData extends BaseDataResult {

        public BzjRechargePost.ResData.RechargeBean data;

        public class RechargeBean {

            public String order_id;
            public String order_no;

        }
    }
}
