/*
 * Tied to the PAY_BALANCE path, it holds an order id, a pay password and a red packet id, and
 * reads the reply as a BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.PAY_BALANCE)
public class BalPayPost extends BaseAsyPost<BaseDataResult> {
    public BalPayPost(AsyCallBack<BaseDataResult> callback) {
        super(callback);
    }

    /**
     * The constructor sets none of these fields, so they stay null unless a caller assigns them.
     */
    public String order_id;
    public String pay_password;
    public String red_packet_id;

    @Override
    protected BaseDataResult parser(JSONObject obj) throws Exception {
        super.parser(obj);
        TOAST = obj.optString("msg");
        try {
            // Mapping errors are printed and null is returned instead of an exception.
            BaseDataResult item = JsonUtil.parseJsonToBean(obj.toString(), BaseDataResult.class);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
