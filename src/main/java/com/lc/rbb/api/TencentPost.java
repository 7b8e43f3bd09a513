/*
 * Requests the data at sign/imUser, with is_ios preset to "0" and push_token set by the caller. It
 * maps the reply onto TencentResult after storing the reply's msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.TencentResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("sign/imUser")
public class TencentPost extends BaseAsyPost<TencentResult> {

    /**
     * The default "0" stays unless a caller overwrites it.
     */
    public String is_ios = "0";
    public String push_token;

    public TencentPost(AsyCallBack<TencentResult> back) {
        super(back);
    }

    @Override
    protected TencentResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), TencentResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
