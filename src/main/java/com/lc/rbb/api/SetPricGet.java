/*
 * Fetches the privacy settings from user_setup/privacy as a GET and maps the reply onto
 * SetPricaResult. SetPricUptePost posts to the same path to change those settings.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyGet;
import com.lc.rbb.httpresult.SetPricaResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/privacy")
public class SetPricGet extends BaseAsyGet<SetPricaResult> {
    public SetPricGet(AsyCallBack<SetPricaResult> back) {
        super(back);
    }

    @Override
    protected SetPricaResult parser(JSONObject o) throws Exception {
        super.parser(o);
        // optString gives an empty string when the reply has no msg key, so a missing message
        // leaves TOAST empty.
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), SetPricaResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
