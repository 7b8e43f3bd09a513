/*
 * Requests phone-related data for the user named in user_id and parses the reply into a
 * PoneResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.PoneResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("pay/phoneData")
public class PhoenPost extends BaseAsyPost<PoneResult> {


    public PhoenPost(AsyCallBack<PoneResult> asyCallBack) {
        super(asyCallBack);
    }

    public String user_id;

    /**
     * The exception is printed and swallowed, so a malformed reply reaches the callback as null.
     * TOAST still holds the "msg" read before the failure.
     */
    @Override
    protected PoneResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), PoneResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
