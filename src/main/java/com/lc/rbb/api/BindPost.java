/*
 * Tied to USER_SETUP_IS_BIND, it sends no extra fields and maps the reply onto a BindResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.BindResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.USER_SETUP_IS_BIND)
public class BindPost extends BaseAsyPost<BindResult> {
    public BindPost(AsyCallBack<BindResult> callback) {
        super(callback);
    }

    @Override
    protected BindResult parser(JSONObject obj) throws Exception {
        // Runs outside the try, so failures in the base parser still propagate.
        super.parser(obj);
        TOAST = obj.optString("msg");
        try {
            // A mapping failure is printed and yields null.
            BindResult loginResult = JsonUtil.parseJsonToBean(obj.toString(), BindResult.class);
            return loginResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
