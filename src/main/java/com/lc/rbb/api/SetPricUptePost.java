/*
 * Posts changed privacy choices to user_setup/privacy, the path SetPricGet reads from. It maps the
 * reply onto a BaseDataResult after storing the reply's msg in TOAST.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/privacy")
public class SetPricUptePost extends BaseAsyPost<BaseDataResult> {

    public String is_see_dynamic;//0公开 1我的粉丝 2我的关注 3私密
    /**
     * Both codes are held as strings, so the caller passes "0" or "1" rather than an int.
     */
    public String is_anonymous; //0否 1匿名

    public SetPricUptePost(AsyCallBack<BaseDataResult> back) {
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
