/*
 * Posts a mobile number to common/message and converts the reply into SmsCodeResult, with the
 * reply's msg saved in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SmsCodeResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("common/message")
public class GetCodePost extends BaseAsyPost<SmsCodeResult> {


    /**
     * mobile is a String with no format check in this class.
     */
    public String mobile;

    public GetCodePost(AsyCallBack<SmsCodeResult> callBack) {
        super(callBack);

    }

    @Override
    protected SmsCodeResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), SmsCodeResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means the conversion failed and was only logged.
        return null;
    }

}
