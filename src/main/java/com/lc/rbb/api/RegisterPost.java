/*
 * Sends a mobile number and a code to the account sign-up path and turns the answer into a
 * RegisterResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.RegisterResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Sign/account")
public class RegisterPost extends BaseAsyPost<RegisterResult> {

    public RegisterPost(AsyCallBack<RegisterResult> asyCall) {
        super(asyCall);
    }

    public String mobile;
    public String code;


    /**
     * TOAST receives the server's "msg" first. A reply that cannot be mapped is logged, and the
     * caller gets null instead of a RegisterResult.
     */
    @Override
    protected RegisterResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), RegisterResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
