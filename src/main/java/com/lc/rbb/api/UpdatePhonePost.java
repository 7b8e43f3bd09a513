/*
 * Replaces the account's mobile number through User_setup/replaceMobile with old_mobile,
 * new_mobile and code. It maps the reply onto a BaseDataResult after copying the reply's msg into
 * TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("User_setup/replaceMobile")
public class UpdatePhonePost extends BaseAsyPost<BaseDataResult> {

    public String old_mobile;
    public String new_mobile;
    public String code;

    public UpdatePhonePost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject o) throws Exception {
        // The base parser runs outside the try, so its exceptions propagate; only JsonUtil
        // failures become null.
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
