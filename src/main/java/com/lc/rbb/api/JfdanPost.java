/*
 * Wraps the service_order/editServe request for the record named by id. Six more public String
 * fields hold the caller's values and are not read here. The whole reply maps onto BaseDataResult,
 * and its msg is kept in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/editServe")
public class JfdanPost extends BaseAsyPost<BaseDataResult> {

    public String id;

    public String money;

    public String term;

    public String provide_imgs;

    public String provide_remark;

    public String stages_data;

    public String term_ratio_json;

    public JfdanPost(AsyCallBack<BaseDataResult> back) {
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
        // Null only after a printed mapping error.
        return null;
    }
}
