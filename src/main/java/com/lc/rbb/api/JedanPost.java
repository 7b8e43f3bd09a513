/*
 * Wraps the service_order/new_receivingOrders request. Seven public String fields hold the
 * caller's values and are not read here. The reply is mapped onto BaseDataResult with msg kept in
 * TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/new_receivingOrders")
public class JedanPost extends BaseAsyPost<BaseDataResult> {

    public String service_id;

    public String imgs;

    public String money;

    public String term;

    public String remark;

    public String stages_data;

    public String term_ratio_json;

    public JedanPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if mapping throws; the caller then receives null.
        return null;
    }
}
