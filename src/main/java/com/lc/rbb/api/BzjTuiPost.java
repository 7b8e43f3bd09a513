/*
 * Posts a record id to Margin/Refund and parses the reply into ResData, which adds no fields to
 * BaseDataResult, so only the base result data and the msg copied into TOAST reach the caller.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Margin/Refund")
public class BzjTuiPost extends BaseAsyPost<BzjTuiPost.ResData> {


    public String id;

    public BzjTuiPost(AsyCallBack<BzjTuiPost.ResData> callBack, String id) {
        super(callBack);
        this.id = id;
    }

    @Override
    protected ResData parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), ResData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null here means the JSON conversion failed after being logged.
        return null;
    }

    public class ResData extends BaseDataResult {


    }
}
