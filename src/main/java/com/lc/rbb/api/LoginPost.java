/*
 * Wraps the Sign/password request: the caller fills mobile and password, and the reply is mapped
 * onto a RegisterResult with its msg kept in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.RegisterResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Sign/password")
public class LoginPost extends BaseAsyPost<RegisterResult> {

    public String mobile;

    public String password;

    public LoginPost(AsyCallBack<RegisterResult> back) {
        super(back);
    }

    @Override
    protected RegisterResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), RegisterResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A mapping failure is printed and yields null; TOAST is already set by then.
        return null;
    }
}
