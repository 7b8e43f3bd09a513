/*
 * Submits an identity number and a name to the verify_real path and maps the reply into a
 * SetPayPwResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SetPayPwResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/verify_real")
public class RealCelForpwPost extends BaseAsyPost<SetPayPwResult> {


    public RealCelForpwPost(AsyCallBack<SetPayPwResult> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Both values stay null until the caller assigns them before sending.
     */
    public String id_num;
    public String name;

    /**
     * Stores "msg" in TOAST before mapping, and falls back to null when JsonUtil throws.
     */
    @Override
    protected SetPayPwResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), SetPayPwResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
