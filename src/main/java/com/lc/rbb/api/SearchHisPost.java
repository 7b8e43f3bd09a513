/*
 * Fetches the search history with no request fields and maps it into a SearHisResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SearHisResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("search/history")
public class SearchHisPost extends BaseAsyPost<SearHisResult> {


    public SearchHisPost(AsyCallBack<SearHisResult> asyCallBack) {
        super(asyCallBack);
    }


    /**
     * A reply that fails to map is logged and becomes null. TOAST is set from "msg" either way.
     */
    @Override
    protected SearHisResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), SearHisResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
