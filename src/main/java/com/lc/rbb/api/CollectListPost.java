/*
 * Posts type, page and title to service_order/collectionList and converts the reply into
 * CollecListResult, with msg stored in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.CollecListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/collectionList")
public class CollectListPost extends BaseAsyPost<CollecListResult> {

    public String type;
    /**
     * page is an int here, unlike the String page in BzjListPost and EvaListPost, and it stays at
     * Java's default of 0 until the caller assigns it.
     */
    public int page;
    public String title;
    public CollectListPost(AsyCallBack<CollecListResult> callBack) {
        super(callBack);

    }

    @Override
    protected CollecListResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), CollecListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
