/*
 * Loads one page of system messages from Message/system, the page being chosen by the int page
 * field. It maps the reply onto SysNewListResult and keeps the reply's msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.SysNewListResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Message/system")
public class SystemNewPost extends BaseAsyPost<SysNewListResult> {

    /**
     * An int field, so it starts at 0 unless the caller sets it.
     */
    public int page;
    public SystemNewPost(AsyCallBack<SysNewListResult> back) {
        super(back);
    }

    @Override
    protected SysNewListResult parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), SysNewListResult.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
