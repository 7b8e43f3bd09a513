/*
 * Wraps the Message/ALL_READ request with a type field the caller sets. The reply maps onto
 * BaseDataResult with msg kept in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Message/ALL_READ")
public class MsgReadPost extends BaseAsyPost<BaseDataResult> {

    public MsgReadPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    public String type;

    @Override
    protected BaseDataResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(t.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned only when mapping throws, after the stack trace is printed.
        return null;
    }
}
