/*
 * Answers an uploaded completion report through service_order/OKCompleted. The caller names the
 * situation and the service and sets state to accept the work or raise a question. The reply is
 * mapped onto a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/OKCompleted")
public class SureUploSerPost extends BaseAsyPost<BaseDataResult> {

    public String situation_id;//需求情况ID
    public String service_id;//服务ID
    /**
     * A string code; values other than "1" and "2" are not checked in this class.
     */
    public String state;//1=完成 2=有疑问

    public SureUploSerPost(AsyCallBack<BaseDataResult> back) {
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
