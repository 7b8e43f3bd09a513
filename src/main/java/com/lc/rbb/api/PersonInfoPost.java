/*
 * Sends an edit of a user's profile, from nickname and avatar through to the identity-card images,
 * and turns the server's JSON reply into a BaseDataResult. The caller sets the public fields and
 * passes in the callback; parser then copies the reply's "msg" into TOAST and maps the whole
 * object onto the result bean.
 */
package com.lc.rbb.api;

import com.lc.rbb.base.BaseAsyPost;
import com.lc.rbb.base.BaseDataResult;
import com.lc.rbb.utils.JsonUtil;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("user_setup/info")
public class PersonInfoPost extends BaseAsyPost<BaseDataResult> {

    public PersonInfoPost(AsyCallBack<BaseDataResult> asyCall) {
        super(asyCall);
    }

    //昵称
    public String nickname;
    //头像
    public String avatar;
    //性别
    public String gender;
    //出生年月日
    public String birthday;
    //地区
    public String area;
    //个人简介
    public String bio;
    //是否接收通知
    public String is_notice;
    //真实姓名
    public String username;
    //身份证正面
    public String id_card_just;
    //身份证反面
    public String id_card_back;


    /**
     * On a mapping failure the exception is printed and null is returned, so the callback must
     * handle a null result. A reply without "msg" leaves TOAST as an empty string, because
     * optString falls back to "".
     */
    @Override
    protected BaseDataResult parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        TOAST = jsonObject.optString("msg");
        try {
            return JsonUtil.parseJsonToBean(jsonObject.toString(), BaseDataResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
