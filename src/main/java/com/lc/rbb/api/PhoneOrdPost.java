/*
 * Asks for the phone orders of the user in user_id and converts the JSON reply into a
 * PoneOrdResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.PoneOrdResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("pay/phoneOrder")
public class PhoneOrdPost extends BaseAsyPost<PoneOrdResult> {


    public PhoneOrdPost(AsyCallBack<PoneOrdResult> asyCallBack) {
        super(asyCallBack);
    }

    public String user_id;

    /**
     * TOAST is set before the mapping, so the message is kept even when the mapping fails and null
     * comes back. A reply with no "msg" key gives an empty string.
     */
    @Override
    protected PoneOrdResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), PoneOrdResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
