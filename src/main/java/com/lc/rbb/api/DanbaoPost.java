/*
 * Posts to user_setup/GuaranteeInfo with no request fields and parses the reply into ResData,
 * whose data is one String; msg is kept in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/GuaranteeInfo")
public class DanbaoPost extends BaseAsyPost<DanbaoPost.ResData> {


    public DanbaoPost(AsyCallBack<ResData> callBack) {
        super(callBack);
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

        // Returned after a conversion failure has been printed, so callers receive null rather
        // than an exception.
        return null;
    }


    public class ResData extends BaseDataResult {


        public String data;
    }

}
