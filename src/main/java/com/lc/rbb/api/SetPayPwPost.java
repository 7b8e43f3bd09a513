/*
 * Sends a new payment password to user_setup/payPassword and turns the reply into a
 * BaseDataResult. parser runs the base parsing, keeps the reply's msg in TOAST, then maps the
 * whole reply onto the bean.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/payPassword")
public class SetPayPwPost extends BaseAsyPost<BaseDataResult> {

    public String new_password;   //密码

    public SetPayPwPost(AsyCallBack<BaseDataResult> back) {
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
