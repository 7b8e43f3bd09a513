/*
 * Submits a withdrawal to user/withdrawals with the caller-set name, identity, type, amount and
 * bank, all held as strings. It maps the reply onto a BaseDataResult after keeping the reply's msg
 * in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user/withdrawals")
public class TixainPost extends BaseAsyPost<BaseDataResult> {

    public String name;
    public String identity;
    public String type;
    /**
     * No format is checked in this class; the caller supplies the amount as text.
     */
    public String amount;
    public String bank;

    public TixainPost(AsyCallBack<BaseDataResult> back) {
        super(back);
    }

    @Override
    protected BaseDataResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), BaseDataResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
