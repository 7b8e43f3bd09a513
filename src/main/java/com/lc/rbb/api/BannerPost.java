/*
 * Tied to the COMMON_BANNER path, it sends no extra fields and maps the JSON reply onto a
 * BaneResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.BaneResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.COMMON_BANNER)
public class BannerPost extends BaseAsyPost<BaneResult> {
    public BannerPost(AsyCallBack<BaneResult> callback) {
        super(callback);
    }

    @Override
    protected BaneResult parser(JSONObject obj) throws Exception {
        super.parser(obj);
        // TOAST takes the msg text before mapping, so it is set even when mapping later fails.
        TOAST = obj.optString("msg");
        try {
            BaneResult loginResult = JsonUtil.parseJsonToBean(obj.toString(), BaneResult.class);
            return loginResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when mapping threw.
        return null;
    }
}
