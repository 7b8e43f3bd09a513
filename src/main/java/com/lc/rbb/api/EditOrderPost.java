/*
 * Posts a full set of demand fields to service_order/editDemand, including location, money, term
 * data, images, stages and an id. It maps the reply onto BaseDataResult and keeps msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/editDemand")
public class EditOrderPost extends BaseAsyPost<BaseDataResult> {

    public String title;
    public String city;
    public String province;
    public String district;
    public String address;
    /**
     * Coordinates are Strings, so their format is whatever the caller puts in them.
     */
    public String latitude;
    public String longitude;
    public String money;

    public String term;
    /**
     * term_ratio_json and stages_data are single String fields, so the caller serialises any
     * structured data in them.
     */
    public String term_ratio_json;
    public String content;
    public String group_images;
    public String stages_data;
    public String status;
    public String end_time;
    public String id;

    public EditOrderPost(AsyCallBack<BaseDataResult> callBack) {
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
