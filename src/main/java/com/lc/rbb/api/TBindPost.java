/*
 * Binds a phone number to the account through sign/bindPhone using the caller-set mobile and code.
 * It maps the reply onto RegisterResult, the same result type TLoginPost returns.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.RegisterResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sign/bindPhone")
public class TBindPost extends BaseAsyPost<RegisterResult> {

    public String mobile;
    public String code;

    public TBindPost(AsyCallBack<RegisterResult> back) {
        super(back);
    }

    @Override
    protected RegisterResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            // The whole reply is turned back into text and mapped; if that fails, null is returned
            // instead of an exception.
            return JsonUtil.parseJsonToBean(o.toString(), RegisterResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
