/*
 * Base for asynchronous POST requests whose parser reacts to the server status code. It copies msg
 * into TOAST, logs the user out on -1, logs out as frozen and shows the message on 98, and returns
 * null in every branch, so subclasses supply the actual result.
 */
package com.lc.rbb.base;

import android.content.Context;

import com.lc.rbb.MyApplication;
import com.lc.rbb.config.UserManager;
import com.lc.rbb.utils.MToast;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPost;
import com.zcx.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer("https://app.sample-api.example/api/")
public class BaseAsyPost<T> extends AsyPost<T> {
    public String token;


    public BaseAsyPost(AsyCallBack<T> back) {
        super(back);
        token = MyApplication.basePreferences.getToken();
    }

    @Override
    protected T parser(JSONObject result) throws Exception{
        TOAST = result.optString("msg");
        // Codes -1 and 98 are the only ones with side effects; 9 and 4 just return null early.
        if(result.optInt("code") == -1 || "-1".equals( result.optString("code"))){
            toLogin();
            return null;
        }else if(result.optInt("code") == 9){
            return null;
        }else if(result.optInt("code") == 4){
            return null;
        }else if(result.optInt("code") == 98){
            // Clears saved login data with the freeze flag set before the server message is shown.
            UserManager.logout_freeze();
            MToast.show(TOAST);
            return null;
        }
        return null;
    }

    /**
     * Replaces only the token copied in the constructor; the stored preference keeps its value.
     */
    public void refreshToken(String new_token){
        this.token = new_token;
    }

    private void toLogin(){
        UserManager.logout();
    }

    @Override
    public void execute(Context context, boolean isProgress, int what, Object object) {
        super.execute(context, isProgress, what, object);
    }

}
