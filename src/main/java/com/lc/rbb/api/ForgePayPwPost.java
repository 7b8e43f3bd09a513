/*
 * Posts a code and a new_password to user_setup/forgetPayPassword and maps the reply onto
 * BaseDataResult, keeping msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/forgetPayPassword")
public class ForgePayPwPost extends BaseAsyPost<BaseDataResult> {


    public String code;
    /**
     * Both values are plain public Strings set by the caller, and this class does no checking of
     * them.
     */
    public String new_password;

    public ForgePayPwPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);

    }

    @Override
    protected BaseDataResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), BaseDataResult.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

}
