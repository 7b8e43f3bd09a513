/*
 * Posts a user_id to User/dynamic and converts the reply into DyListResult, with the reply's msg
 * stored in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.DyListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("User/dynamic")
public class DytaListPost extends BaseAsyPost<DyListResult> {

    public DytaListPost(AsyCallBack<DyListResult> callBack) {
        super(callBack);
    }

    /**
     * Declared after the constructor, which does not take it, so the caller sets it directly on
     * the instance.
     */
    public String user_id;
    @Override
    protected DyListResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), DyListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
