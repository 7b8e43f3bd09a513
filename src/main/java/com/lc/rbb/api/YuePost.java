/*
 * Requests Recharge/balance and returns the reply as a YueResult, after the base parser runs and
 * the reply's msg is stored as the toast text.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.YueResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Recharge/balance")
public class YuePost extends BaseAsyPost<YueResult> {

    public YuePost(AsyCallBack<YueResult> callBack) {
        super(callBack);
    }

    @Override
    protected YueResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            // A parse failure is printed and becomes a null result rather than an exception.
            YueResult resUser = JsonUtil.parseJsonToBean(jsonObject.toString(), YueResult.class);
            return resUser;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
