/*
 * Sets the login password through user_setup/password, where SetPayPwPost targets the payment
 * password. It has the same single new_password field and the same parse steps: base parsing, msg
 * into TOAST, then the whole reply mapped onto BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/password")
public class SetPwPost extends BaseAsyPost<BaseDataResult> {

    public String new_password;   //密码

    public SetPwPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), BaseDataResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
