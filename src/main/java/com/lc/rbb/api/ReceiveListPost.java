/*
 * Requests the receiving list for one service order, named by service_id, and decodes the reply
 * into a ReceviListResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.ReceviListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("service_order/receivingList")
public class ReceiveListPost extends BaseAsyPost<ReceviListResult> {


    public ReceiveListPost(AsyCallBack<ReceviListResult> asyCallBack) {
        super(asyCallBack);
    }

    public String service_id;


    /**
     * The message is taken with optString, so a missing "msg" gives an empty TOAST rather than an
     * error. A mapping exception is printed and turns into a null result.
     */
    @Override
    protected ReceviListResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), ReceviListResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
