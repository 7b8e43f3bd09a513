/*
 * Sends a real-name check made of a name and the front and back identity-card images, and maps the
 * reply onto a PersoninfoBean. PersonInfoPost carries the same three identity fields but reads its
 * reply into a different type.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.bean_entity.PersoninfoBean;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/real")
public class PersonRealPost extends BaseAsyPost<PersoninfoBean> {

    public PersonRealPost(AsyCallBack<PersoninfoBean> asyCall) {
        super(asyCall);
    }

    //真实姓名
    public String username;
    //身份证正面
    public String id_card_just;
    //身份证反面
    public String id_card_back;


    /**
     * Runs the base parsing first, keeps the reply's "msg" in TOAST, and yields null when the bean
     * mapping throws.
     */
    @Override
    protected PersoninfoBean parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), PersoninfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
