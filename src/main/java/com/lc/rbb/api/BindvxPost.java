/*
 * Sends openid to the user_setup/bind_wx path and turns the JSON reply into a plain
 * BaseDataResult, keeping the reply's msg text in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/bind_wx")
public class BindvxPost extends BaseAsyPost<BaseDataResult> {

    public String openid;

    public BindvxPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }

    @Override
    protected BaseDataResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        // optString gives an empty string rather than null when the reply has no msg key.
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            // A failed bean conversion is only printed, and the method then returns null instead
            // of throwing.
            e.printStackTrace();
        }

        return null;
    }
}
