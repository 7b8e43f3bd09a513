/*
 * Changes the password by sending the old and the new one, and maps the reply into a SetEditItem.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.bean_entity.picker.SetEditItem;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/editPassword")
public class SetEditPwPost extends BaseAsyPost<SetEditItem> {


    public SetEditPwPost(AsyCallBack<SetEditItem> asyCallBack) {
        super(asyCallBack);
    }

    /**
     * Both passwords are plain Strings set by the caller before the request is sent.
     */
    public String old_password;
    public String new_password;

    /**
     * Returns null when JsonUtil cannot build a SetEditItem. A missing "msg" leaves TOAST empty.
     */
    @Override
    protected SetEditItem parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), SetEditItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
