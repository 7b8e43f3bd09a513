/*
 * Tied to USER_SETUP_BIND_ZHIFUBAO, it reads the reply as a plain BaseDataResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.USER_SETUP_BIND_ZHIFUBAO)
public class BindAliPost extends BaseAsyPost<BaseDataResult> {
    /**
     * The constructor does not set this field, so it stays null unless a caller assigns it.
     */
    public String setCode;

    public BindAliPost(AsyCallBack<BaseDataResult> callback) {
        super(callback);
    }

    @Override
    protected BaseDataResult parser(JSONObject obj) throws Exception {
        super.parser(obj);
        // TOAST is filled before mapping, so the msg text is kept even when the result comes back
        // null.
        TOAST = obj.optString("msg");
        try {
            BaseDataResult registerResult = JsonUtil.parseJsonToBean(obj.toString(), BaseDataResult.class);
            return registerResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
