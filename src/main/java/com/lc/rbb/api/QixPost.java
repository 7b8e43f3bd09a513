/*
 * Fetches service-order term data and decodes the reply into a QixResult; the request has no
 * fields of its own.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.QixResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/term")
public class QixPost extends BaseAsyPost<QixResult> {

    public QixPost(AsyCallBack<QixResult> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Any exception from the mapping is printed and swallowed, so the caller gets null instead of
     * an exception. The "msg" text is stored in TOAST before that happens.
     */
    @Override
    protected QixResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), QixResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
