/*
 * Fetches service-order counts with no request fields and decodes the reply into a CountResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.CountResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/serveorder_num")
public class SerCountPost extends BaseAsyPost<CountResult> {


    public SerCountPost(AsyCallBack<CountResult> asyCallBack) {
        super(asyCallBack);
    }


    /**
     * A malformed reply ends as null after its stack trace is printed, so counts must be
     * null-checked before use.
     */
    @Override
    protected CountResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), CountResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
