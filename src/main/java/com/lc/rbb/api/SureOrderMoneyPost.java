/*
 * Confirms a demand's amount through service_order/OkDemandMoney for the record given by id. It
 * maps the reply onto a BaseDataResult and keeps the reply's msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/OkDemandMoney")
public class SureOrderMoneyPost extends BaseAsyPost<BaseDataResult> {

    /**
     * Identifier of the demand whose amount is confirmed; it is the only field this class defines.
     */
    public String id;

    public SureOrderMoneyPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), BaseDataResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
