/*
 * Wraps the user/redPacket request for one page. It maps the reply onto a PackResult and keeps its
 * msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.PackResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/redPacket")
public class PackPost extends BaseAsyPost<PackResult> {

    /**
     * Left unset, this int stays 0.
     */
    public int page;

    public PackPost(AsyCallBack<PackResult> back) {
        super(back);
    }

    @Override
    protected PackResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), PackResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null after a printed mapping error.
        return null;
    }
}
