/*
 * Unlike the Post classes, this extends BaseAsyGet. It wraps the user_setup/info request, which
 * has no fields of its own, and maps the reply onto a PersonInfoResult.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyGet;
import com.lc.rbb.httpresult.PersonInfoResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/info")
public class PersonInfoGet extends BaseAsyGet<PersonInfoResult> {

    public PersonInfoGet(AsyCallBack<PersonInfoResult> back) {
        super(back);
    }

    @Override
    protected PersonInfoResult parser(JSONObject t) throws Exception {
        super.parser(t);
        TOAST = t.optString("msg");
        try {
            return  JsonUtil.parseJsonToBean(t.toString(), PersonInfoResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only after a mapping error is printed; TOAST is set beforehand.
        return null;
    }
}
