/*
 * Base for GET requests that copies the response msg into TOAST and logs the user out when code is
 * -1. The token field takes the saved preferences value when the object is built, and refreshToken
 * replaces it for this request only.
 */
package com.lc.rbb.base;

import com.lc.rbb.MyApplication;
import com.lc.rbb.config.UserManager;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

/**
 * 异步请求基类封装
 */
@HttpServer("https://app.shop-service.example/api/")
@HttpFinish(true)
public class BaseAsyGet<T> extends AsyGet<T> {
    public String token = MyApplication.basePreferences.getToken();

    public BaseAsyGet(AsyCallBack<T> callBack) {
        super(callBack);
    }

    /**
     * 刷新当前请求的token，不会更新已保存的token
     */
    public void refreshToken(String token) {
        this.token = token;
    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("msg");
        if (jsonObject.optInt("code") == -1) {
            toLogin();
        }
        // Returns null whatever the code, so any typed result must come from an override.
        return null;
    }

    private void toLogin() {
        UserManager.logout();
    }
}
