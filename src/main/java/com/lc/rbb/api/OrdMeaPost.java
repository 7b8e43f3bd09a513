/*
 * Wraps the Message/pay request for one page of entries. It maps the reply onto a SysNewListResult
 * and keeps its msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SysNewListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Message/pay")
public class OrdMeaPost  extends BaseAsyPost<SysNewListResult> {

    /**
     * An int, so a page never set stays 0.
     */
    public int page;

    public OrdMeaPost(AsyCallBack<SysNewListResult> back) {
        super(back);
    }

    @Override
    protected SysNewListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), SysNewListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when mapping throws.
        return null;
    }
}
