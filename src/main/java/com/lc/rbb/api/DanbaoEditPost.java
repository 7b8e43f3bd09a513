/*
 * Posts a guarantee value to user_setup/GuaranteeEdit and parses the reply into ResData, whose
 * data is a list of strings; msg goes to TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.List;

import org.json.JSONObject;

@HttpInlet("user_setup/GuaranteeEdit")
public class DanbaoEditPost extends BaseAsyPost<DanbaoEditPost.ResData> {


    public String guarantee;

    public DanbaoEditPost(AsyCallBack<ResData> callBack) {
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

        // Returned only when the conversion above throws.
        return null;
    }

    public class ResData extends BaseDataResult {


        /**
         * This is a list, whereas DanbaoPost.ResData, read from user_setup/GuaranteeInfo, holds
         * data as a single String.
         */
        public List<String> data;
    }
}
