/*
 * Posts an order id and type to service_order/cancel and maps the reply onto BaseDataResult,
 * storing the reply's msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/cancel")
public class CanclOrderPost extends BaseAsyPost<BaseDataResult> {


    public String id;
    public String type;

    /**
     * The callback is the only constructor argument; id and type are public fields left for the
     * caller to set afterwards.
     */
    public CanclOrderPost(AsyCallBack<BaseDataResult> callBack) {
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
