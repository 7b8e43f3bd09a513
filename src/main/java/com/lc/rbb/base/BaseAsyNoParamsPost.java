/*
 * Base for asynchronous POST requests sent to the annotated server. The constructor copies the
 * stored token, and parser records the response msg as TOAST and always returns null, so
 * subclasses override parser to build a result.
 */
package com.lc.rbb.base;

import android.content.Context;

import com.lc.rbb.MyApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

import okhttp3.Headers;

import org.json.JSONObject;

@HttpServer("https://app.sample-api.example/api/")
public class BaseAsyNoParamsPost<T> extends AsyPost<T> {
    public String token;

    public BaseAsyNoParamsPost(AsyCallBack<T> back) {
        super(back);
        token = MyApplication.basePreferences.getToken();
    }

    @Override
    protected T parser(JSONObject result) throws Exception {
        TOAST = result.optString("msg");

        // A code of -200 is the only case handled here: it empties the saved token, and any other
        // code leaves it untouched.
        if (result.optInt("code") == -200) {
            toLogin();
        }

        return null;
    }

    private void toLogin() {
        MyApplication.basePreferences.saveToken("");
    }

    /**
     * Response headers are ignored.
     */
    @Override
    protected void parserHeaders(Headers headers) {
    }

    @Override
    public void execute(Context context, boolean isProgress, int what, Object object) {
        super.execute(context, isProgress, what, object);
    }
}
