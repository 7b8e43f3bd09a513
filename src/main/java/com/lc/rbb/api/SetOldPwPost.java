/*
 * Resets a forgotten password using a mobile number, a code and the new password, without the old
 * one, and reads back a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/forgetPassword")
public class SetOldPwPost extends BaseAsyPost<BaseDataResult> {

    public SetOldPwPost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }

    /**
     * All three values start as null and must be set before the request goes out.
     */
    public String mobile;
    public String code;
    public String new_password;

    /**
     * TOAST gets the reply's "msg". A reply that fails to map comes back to the callback as null.
     */
    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
