/*
 * Confirms a chosen provider for a demand through service_order/OkDemandProvide. It pairs the
 * back-end detail id with the front-end provide_id and maps the reply onto a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/OkDemandProvide")
public class SureServicePost extends BaseAsyPost<BaseDataResult> {

    public String id;//后台需求详情列表ID
    public String provide_id;//前端需求列表ID

    public SureServicePost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    /**
     * Same steps as the other posts here: base parsing, msg into TOAST, then the full reply
     * re-serialized with toString and mapped. A mapping error gives null.
     */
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
