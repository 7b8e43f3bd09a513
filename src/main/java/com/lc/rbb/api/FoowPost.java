/*
 * Posts a follow_id to user/follow and maps the reply onto BaseDataResult, copying msg into TOAST
 * first.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/follow")
public class FoowPost extends BaseAsyPost<BaseDataResult> {


    public String follow_id;

    public FoowPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);

    }

    @Override
    protected BaseDataResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            // Exceptions from this conversion are caught and printed, and the method then falls
            // through to return null.
            return JsonUtil.parseJsonToBean(jSONObject.toString(), BaseDataResult.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

}
