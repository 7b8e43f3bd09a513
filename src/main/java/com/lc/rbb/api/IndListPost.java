/*
 * Wraps the service_order/list request. Ten public filter and paging fields hold the caller's
 * values and are not read here. parser keeps msg in TOAST, then maps the whole reply onto an
 * IndeListResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.IndeListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/list")
public class IndListPost extends BaseAsyPost<IndeListResult> {

    public String type;

    public String term;

    /**
     * page is an int, so an unset page stays 0 while unset String fields stay null.
     */
    public int page;

    public String price;

    public String sort;

    public String desc;

    public String city;

    public String area;

    public String status;

    public String service_id;

    public IndListPost(AsyCallBack<IndeListResult> back) {
        super(back);
    }

    @Override
    protected IndeListResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST=t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(),IndeListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
