/*
 * Posts to order/order_num with no request fields and converts the reply into CountResult; the
 * reply's msg is saved in TOAST first.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.CountResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/order_num")
public class CountPost extends BaseAsyPost<CountResult> {


    public CountPost(AsyCallBack<CountResult> callBack) {
        super(callBack);

    }

    @Override
    protected CountResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);

        TOAST = jSONObject.optString("msg");

        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), CountResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null returned here signals that the JSON conversion failed and was only logged.
        return null;
    }

}
