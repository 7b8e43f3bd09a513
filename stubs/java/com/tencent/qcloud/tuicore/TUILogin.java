// Stand-in for TUIKit's TUILogin (com.tencent.qcloud.tuicore), which no registry serves: logs the
// IM stand-in (com.tencent.imsdk.v2) in with the identity the app's server hands out. It takes any
// sdkAppId above 0 with a non-empty userId and userSig, and refuses anything else.
package com.tencent.qcloud.tuicore;

import android.app.ActivityThread;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {

    private static Context appContext;

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        appContext = context.getApplicationContext();
        if (sdkAppId <= 0 || TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callback.onError(6017, "sdkAppId, userId and userSig are needed");
            return;
        }
        // sdkAppId is only range-checked and never passed on, unlike TUIKit, whose login
        // initialises the IM SDK with it.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** The application, for the parts of the kit that are called without a context. */
    public static Context getAppContext() {
        return appContext != null ? appContext : ActivityThread.currentApplication();
    }
}
