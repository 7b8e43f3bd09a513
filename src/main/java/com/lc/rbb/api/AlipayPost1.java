/*
 * Posts to the same path as AlipayPost, because SIGN_ALIPAYSIGNS equals SIGN_ALIPAYSIGN, but reads
 * the reply as a RegisterResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.httpresult.RegisterResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.SIGN_ALIPAYSIGNS)
public class AlipayPost1 extends BaseAsyPost<RegisterResult> {
    public AlipayPost1(AsyCallBack<RegisterResult> callback) {
        super(callback);
    }
    /**
     * The constructor does not set this field, so it stays null unless a caller assigns it.
     */
    public String  setCode;


    @Override
    protected RegisterResult parser(JSONObject obj) throws Exception {
        super.parser(obj);
        TOAST = obj.optString("msg");
        try {
            // The whole reply is serialized again and mapped onto RegisterResult; any exception
            // here is printed and null is returned.
            RegisterResult registerResult = JsonUtil.parseJsonToBean(obj.toString(), RegisterResult.class);
            return registerResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
