/*
 * Answers a refund request on a service through service_order/reviewRefund, approving or refusing
 * it according to type. It maps the reply onto a BaseDataResult after copying the reply's msg into
 * TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/reviewRefund")
public class StopRefundPost extends BaseAsyPost<BaseDataResult> {

    public String service_id;//服务ID
    public String type;//1审核退款 2拒绝退款

    public StopRefundPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        // A failed mapping prints the trace and returns null, so the parsed result may be null.
        try {
            return JsonUtil.parseJsonToBean(o.toString(), BaseDataResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
