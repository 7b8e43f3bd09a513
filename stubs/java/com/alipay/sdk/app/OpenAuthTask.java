// Stand-in for the Alipay SDK's OpenAuthTask (com.alipay.sdk.app): the served SDK can't authorize
// without the Alipay app and under Robolectric answers 5000 with no Bundle. This one answers, on the
// main thread, 4001 (Alipay app not installed) with an empty Bundle (no auth_code).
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

    private static final int NOT_INSTALLED = 4001;

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onResult(NOT_INSTALLED, "the Alipay app is not installed", new Bundle()));
    }
}
