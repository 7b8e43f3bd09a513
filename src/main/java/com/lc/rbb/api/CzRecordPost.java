/*
 * Posts time and page to Recharge/logList and converts the reply into RecordResult, storing msg in
 * TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.RecordResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Recharge/logList")
public class CzRecordPost extends BaseAsyPost<RecordResult> {


    /**
     * time is passed through as a String, and this class applies no date format to it.
     */
    public String time;
    /**
     * An unset page stays at Java's default of 0.
     */
    public int page;


    public CzRecordPost(AsyCallBack<RecordResult> callBack) {
        super(callBack);

    }

    @Override
    protected RecordResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), RecordResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
