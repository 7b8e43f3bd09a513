/*
 * Logs in with a third-party account at Sign/thirdParty using the caller-set unionid, openname and
 * openid. It maps the reply onto RegisterResult, the same type TBindPost returns.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.RegisterResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Sign/thirdParty")
public class TLoginPost extends BaseAsyPost<RegisterResult> {

    public String unionid;  //第三方用户唯一id
    public String openname;//第三方用户名称
    public String openid;//第三方id

    public TLoginPost(AsyCallBack<RegisterResult> back) {
        super(back);
    }

    @Override
    protected RegisterResult parser(JSONObject o) throws Exception {
        // Base parsing runs before TOAST is set; an exception from it leaves the method before the
        // try and is not turned into null.
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), RegisterResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
