/*
 * Tied by HttpInlet to the SIGN_ALIPAYSIGN path, it maps the JSON reply onto an AliapyResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.AliapyResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.SIGN_ALIPAYSIGN)
public class AlipayPost extends BaseAsyPost<AliapyResult> {

    public AlipayPost(AsyCallBack<AliapyResult> callback) {
        super(callback);
    }

    @Override
    protected AliapyResult parser(JSONObject obj) throws Exception {
        super.parser(obj);
        // Keeps the reply's msg text in TOAST; optString does not throw when msg is absent.
        TOAST = obj.optString("msg");
        // Mapping failures are printed and give a null result; exceptions from super.parser sit
        // outside this try and propagate.
        try {
            AliapyResult registerResult = JsonUtil.parseJsonToBean(obj.toString(), AliapyResult.class);
            return registerResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
