/*
 * Wraps the Common/phone request and builds a KeFResult by hand from the data object instead of
 * mapping it. It copies eight string keys into one DataBean.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.KeFResult;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Common/phone")
public class KfPost extends BaseAsyPost<KeFResult> {

    public KfPost(AsyCallBack<KeFResult> back) {
        super(back);
    }

    @Override
    protected KeFResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        // getJSONObject throws if data is missing or not an object, and nothing here catches it.
        JSONObject tObj = t.getJSONObject("data");
        // The key 400phone can't be a Java field name, so it is copied into phone. Keys missing
        // from the reply become empty strings.
        String phone = tObj.optString("400phone");
        KeFResult.DataBean dataBean = new KeFResult.DataBean();
        dataBean.phone = phone;
        dataBean.service_phone = tObj.optString("service_phone");

        dataBean.customer_service = tObj.optString("customer_service");
        dataBean.android_num = tObj.optString("android_num");
        dataBean.force = tObj.optString("force");
        dataBean.renew_content = tObj.optString("renew_content");
        dataBean.download_url = tObj.optString("download_url");
        dataBean.android_title = tObj.optString("android_title");
        KeFResult result = new KeFResult();
        result.data = dataBean;
        return result;
    }
}
