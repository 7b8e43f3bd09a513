/*
 * Posts to Recharge/info with no fields of its own and converts the reply into CzListResult,
 * copying msg into TOAST first.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.CzListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Recharge/info")
public class ChoZhListPost extends BaseAsyPost<CzListResult> {


    public ChoZhListPost(AsyCallBack<CzListResult> callBack) {
        super(callBack);

    }

    @Override
    protected CzListResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), CzListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only reached when conversion throws: the stack trace is printed and the caller gets
        // null.
        return null;
    }

}
