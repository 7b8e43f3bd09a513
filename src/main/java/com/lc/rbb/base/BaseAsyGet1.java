/*
 * Base for GET requests that send the saved token in a token header and pick up a replacement
 * token from response headers. The response msg becomes TOAST, and codes -200 and -201 go to
 * toLogin.
 */
package com.lc.rbb.base;

import android.text.TextUtils;

import com.lc.rbb.MyApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpServer;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 异步请求基类封装
 */
@HttpServer("https://app.shop-service.example/api/")
@HttpFinish(true)
public class BaseAsyGet1<T> extends AsyGet<T> {

    public BaseAsyGet1(AsyCallBack<T> callBack) {
        super(callBack);
        header("token", MyApplication.basePreferences.getToken());
    }

    @Override
    protected void parserHeaders(Headers headers) {
        //接收token
        if (!TextUtils.isEmpty(headers.get("token"))) {
            // Reached only for a non-empty header; the token is saved so requests constructed
            // later send it, and it is also set on this request.
            MyApplication.basePreferences.saveToken(headers.get("token"));
            header("token", headers.get("token"));
        }

    }

    @Override
    protected T parser(JSONObject jsonObject) throws Exception {


        TOAST = jsonObject.optString("msg");
        if (jsonObject.optInt("code") == -200 || jsonObject.optInt("code") == -201) {
            toLogin();
        }

        return null;
    }

    private void toLogin() {
    }
}
