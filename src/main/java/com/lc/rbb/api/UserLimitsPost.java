/*
 * Posts to User/index and turns the reply into a UserResult. The base parser runs first, then the
 * reply's msg becomes the toast text, and then the whole JSON is mapped onto UserResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.UserResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("User/index")
public class UserLimitsPost extends BaseAsyPost<UserResult> {

    public UserLimitsPost(AsyCallBack<UserResult> callBack) {
        super(callBack);
    }

    public String user_id;

    @Override
    protected UserResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            // A mapping failure is printed and yields null instead of an exception, so the
            // callback must handle a null result.
            UserResult resUser = JsonUtil.parseJsonToBean(jsonObject.toString(), UserResult.class);
            return resUser;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
