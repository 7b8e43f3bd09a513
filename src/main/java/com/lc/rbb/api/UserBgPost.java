/*
 * Posts a new background image value to /user_setup/info and maps the reply onto its own empty
 * ResData type. Unlike the other requests here, bg_img is set through the constructor.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("/user_setup/info")
public class UserBgPost extends BaseAsyPost<UserBgPost.ResData> {

    public String bg_img;

    public UserBgPost(AsyCallBack<ResData> back, String bg_img) {
        super(back);
        this.bg_img = bg_img;
    }

    @Override
    protected ResData parser(JSONObject o) throws Exception {
        super.parser(o);
        TOAST = o.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(o.toString(), ResData.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds nothing to BaseDataResult; it is non-static, so each instance belongs to an enclosing
     * UserBgPost.
     */
    public class ResData extends BaseDataResult {

    }
}
