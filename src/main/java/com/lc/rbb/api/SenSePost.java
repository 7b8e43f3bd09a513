/*
 * Posts a demand for a service order, with title, content, images, location, cost, schedule and
 * instalment details, and reads back a BaseDataResult. Unlike the other requests here, it extends
 * BaseAsyPostForm.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPostForm;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/releaseDemand")
public class SenSePost extends BaseAsyPostForm<BaseDataResult> {

    public SenSePost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }

    /**
     * Every field is a String, including amounts such as bond and money and the coordinates, so
     * the caller formats numbers before assigning them.
     */
    public String service_id;
    //标題
    public String title;
    //内容
    public String content;
    //附件(圖片)
    public String group_images;
    //纬度
    public String latitude;
    //省份
    public String province;
    //城市
    public String city;
    //城区
    public String district;
    //完整地址
    public String address;
    //所有分期支付金额
    public String bond;
    //期数明细(数组)
    public String term;
    /**
     * A plain String with no note; any structured ratio data has to be turned into text by the
     * caller before it is set.
     */
    public String term_ratio_json;
    //预计费用
    public String money;
    //预计开始时间
    public String end_time;
    //状态
    public String status;
    //状态数据
    public String state_data;
    //经度
    public String longitude;
    //分期数据
    public String stages_data;



    /**
     * Parsing works like the other requests: TOAST takes "msg", and a failed mapping gives null.
     */
    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
