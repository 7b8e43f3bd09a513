/*
 * Wraps the user/publish request with six public filter and paging fields. It maps the reply onto
 * a PerMapaListResult and keeps its msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.PerMapaListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/publish")
public class PerMapaListPost  extends BaseAsyPost<PerMapaListResult> {


    public String user_id;

    public String term;

    public String type;

    /**
     * The one int field, so it stays 0 when unset while the String fields stay null.
     */
    public int page;

    public String title;

    public String service_id;

    public PerMapaListPost(AsyCallBack<PerMapaListResult> back) {
        super(back);
    }

    @Override
    protected PerMapaListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), PerMapaListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
