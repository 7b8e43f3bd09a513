/*
 * Fetches the evaluation stored for the service order in service_id and returns it as a
 * PingjiaResult. Evaluations are submitted on service_order/evaluate by ReluPost.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.PingjiaResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/getevaluate")
public class ReluBPost extends BaseAsyPost<PingjiaResult> {

    public ReluBPost(AsyCallBack<PingjiaResult> asyCall) {
        super(asyCall);
    }

    public String service_id;


    /**
     * A parsing failure is printed and produces null, while TOAST keeps the reply's "msg" or an
     * empty string.
     */
    @Override
    protected PingjiaResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");;
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), PingjiaResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
