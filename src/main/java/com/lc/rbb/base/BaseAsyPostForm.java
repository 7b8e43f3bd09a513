/*
 * Base for asynchronous form-encoded POST requests to the annotated server, marked with
 * HttpFinish(true). It keeps a copy of the stored token, which refreshToken can replace, and its
 * parser records msg as TOAST, logs out on code -1 and otherwise returns null, leaving result
 * building to subclasses.
 */
package com.lc.rbb.base;

import android.content.Context;

import com.lc.rbb.MyApplication;
import com.lc.rbb.config.UserManager;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPostForm;
import com.zcx.helper.http.note.HttpFinish;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

/**
 * 表格方式提交
 * @param <T>
 */
@HttpFinish(true)
@HttpServer(value = "https://app.sample-api.example/api/")
public class BaseAsyPostForm<T> extends AsyPostForm<T> {
    public String token;

    public BaseAsyPostForm(AsyCallBack<T> back) {
        super(back);
        token = MyApplication.basePreferences.getToken();
    }

    public void refreshToken(String new_token){
        this.token = new_token;
    }

    @Override
    protected T parser (JSONObject result) throws Exception {
        TOAST = result.optString("msg");
        // Code 9 and every other code fall through with no action.
        if (result.optInt("code") == -1) {
            toLogin();
            return null;
        } else if (result.optInt("code") == 9) {

        } else {

        }
        return null;
    }

    private void toLogin(){
        UserManager.logout();
    }


    @Override
    public void execute(Context context, boolean isProgress, int what, Object object) {
        super.execute(context, isProgress, what, object);
    }
}
