/*
 * Posts a single service_id to service_order/collection and maps the reply onto BaseDataResult,
 * keeping msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/collection")
public class CollectPost extends BaseAsyPost<BaseDataResult> {

    public String service_id;//找服务id

    public CollectPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);

    }

    @Override
    protected BaseDataResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            // Conversion errors are caught and printed here, but anything thrown by super.parser
            // above propagates to the caller.
            return JsonUtil.parseJsonToBean(jSONObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
