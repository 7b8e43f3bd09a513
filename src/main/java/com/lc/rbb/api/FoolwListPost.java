/*
 * Posts user_id and type to user/followList and converts the reply into FolListResult, storing the
 * reply's msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.FolListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/followList")
public class FoolwListPost extends BaseAsyPost<FolListResult> {


    public String user_id;

    /**
     * type is a String sent as is, and this class places no limit on its values.
     */
    public String type;



    public FoolwListPost(AsyCallBack<FolListResult> callBack) {
        super(callBack);

    }

    @Override
    protected FolListResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), FolListResult.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Null when conversion fails; the error is only printed.
        return null;
    }

}
