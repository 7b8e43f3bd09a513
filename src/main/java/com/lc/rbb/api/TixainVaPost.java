/*
 * Fetches the last withdrawal record from user/get_last_withdrawals and maps the reply onto
 * GetVaResult. It defines no fields of its own.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.GetVaResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/get_last_withdrawals")
public class TixainVaPost extends BaseAsyPost<GetVaResult> {

    public TixainVaPost(AsyCallBack<GetVaResult> back) {
        super(back);
    }

    @Override
    protected GetVaResult parser(JSONObject o) throws Exception {
        // Base parsing runs first, then msg goes into TOAST; a failed mapping below gives null.
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), GetVaResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
