/*
 * Carries name and id_num, both set at construction, for the ID_AUTH path and reads the reply as
 * ResData.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(ApiConn.ID_AUTH)
public class AuthPost extends BaseAsyPost<AuthPost.ResData> {
    public AuthPost(AsyCallBack<ResData> callback, String name, String id_num) {
        super(callback);
        this.name = name;
        this.id_num = id_num;

    }

    public String name;
    public String id_num;


    @Override
    protected ResData parser(JSONObject obj) throws Exception {
        // super.parser runs outside the try, so its exceptions reach the caller; only mapping
        // errors become a null result.
        super.parser(obj);
        TOAST = obj.optString("msg");
        try {
            ResData item = JsonUtil.parseJsonToBean(obj.toString(), ResData.class);
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Declares no fields, so the parsed result holds only what BaseDataResult defines.
     */
    public class ResData extends BaseDataResult {

    }
}
