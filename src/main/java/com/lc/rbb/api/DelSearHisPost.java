/*
 * Posts one id to Search/delete and maps the reply onto BaseDataResult, copying msg into TOAST
 * beforehand.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Search/delete")
public class DelSearHisPost extends BaseAsyPost<BaseDataResult> {

    /**
     * Nothing in this class reads id; it is a public field for the caller to set after
     * construction.
     */
    public String id;

    public DelSearHisPost(AsyCallBack<BaseDataResult> callBack) {
        super(callBack);
    }

    @Override
    protected BaseDataResult parser(JSONObject jSONObject) throws Exception {
        super.parser(jSONObject);
        TOAST = jSONObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jSONObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


}
