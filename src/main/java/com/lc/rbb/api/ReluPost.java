/*
 * Submits an evaluation of a service order, made of an attitude score, a quality score and a
 * written opinion, and reads back only a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/evaluate")
public class ReluPost extends BaseAsyPost<BaseDataResult> {

    public ReluPost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }

    //服務順單ID
    public String service_id;
    //態度
    public String attitude;
    //服務品質
    public String quality;
    //意見
    public String opinion;


    /**
     * Only the generic result comes back, so the caller learns the outcome from its shared fields
     * and TOAST. A mapping exception yields null.
     */
    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");;
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
