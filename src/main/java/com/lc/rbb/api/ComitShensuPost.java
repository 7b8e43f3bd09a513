/*
 * Posts the order id, grievance id, content and imgs to service_order/grievance and maps the reply
 * onto BaseDataResult, with msg copied into TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/grievance")
public class ComitShensuPost extends BaseAsyPost<BaseDataResult> {

    public String service_id;//订单id
    public String grievance_id;//申诉单id
    public String content;
    /**
     * imgs is one String, not a list, so several images must arrive already combined into a single
     * value.
     */
    public String imgs;


    public ComitShensuPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);

    }

    @Override
    protected BaseDataResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
