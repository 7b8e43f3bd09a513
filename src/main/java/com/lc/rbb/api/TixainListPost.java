/*
 * Fetches the withdrawal log from user/withdrawals_log and maps the reply onto TxListResult. The
 * class defines no fields of its own, so it sets no paging or filter values.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.TxListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/withdrawals_log")
public class TixainListPost extends BaseAsyPost<TxListResult> {

    public TixainListPost(AsyCallBack<TxListResult> back) {
        super(back);
    }

    @Override
    protected TxListResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), TxListResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
