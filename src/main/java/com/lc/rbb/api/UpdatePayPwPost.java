/*
 * Changes the payment password through user_setup/editPayPassword and takes both old_password and
 * new_password. SetPayPwPost, by contrast, sets a payment password from a new value alone. Both
 * map the reply onto a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/editPayPassword")
public class UpdatePayPwPost extends BaseAsyPost<BaseDataResult> {

    public String new_password;   //密码
    /**
     * Set alongside new_password; both are plain strings.
     */
    public String old_password;

    public UpdatePayPwPost(AsyCallBack<BaseDataResult> back) {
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
