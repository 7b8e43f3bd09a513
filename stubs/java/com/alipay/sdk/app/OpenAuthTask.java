// Stand-in for the Alipay SDK's OpenAuthTask (com.alipay.sdk.app): the served SDK can't authorize
// without the Alipay app and under Robolectric answers 5000 with no Bundle. This one answers on the
// main thread. With the system property rbb.alipay.authcode set, the user authorized: 9000 with a
// Bundle holding that auth_code. Without it, the user cancelled: 6001 with an empty Bundle.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {

    public enum BizType {AccountAuth}

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private static final int OK = 9000;
    private static final int CANCELLED = 6001;

    public OpenAuthTask(Activity activity) {
    }

    /**
     * scheme, bizType, params and isShowLoading are ignored, and no other app is opened, unlike
     * the SDK, which hands over to the Alipay app.
     */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        String code = System.getProperty("rbb.alipay.authcode", "").trim();
        Bundle bundle = new Bundle();
        if (!code.isEmpty()) {
            bundle.putString("auth_code", code);
            bundle.putString("result_code", "SUCCESS");
        }
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(code.isEmpty() ? CANCELLED : OK, code.isEmpty() ? "the user cancelled" : "", bundle));
    }
}
