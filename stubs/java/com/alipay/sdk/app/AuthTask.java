// Stand-in for the Alipay SDK's AuthTask (com.alipay.sdk.app): the served SDK can't authorize
// without the Alipay app. authV2 answers {resultStatus=4000, result=, memo=...}: the sign-in failed
// because the Alipay app is not installed.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * authInfo and isShowLoading are ignored: every call gets the same failure, with no loading
     * view.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "the Alipay app is not installed");
        return result;
    }
}
