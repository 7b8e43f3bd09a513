// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): the served SDK (alipaysdk-android
// 15.8.12) can't pay without the Alipay app and under Robolectric answers every order with
// resultStatus 5000 ("repeated request"). This one answers as a payment the user left unpaid,
// {resultStatus=6001, result=, memo=...}, unless a test has called setNextResult, which gives the
// answer to the next payV2 only.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> nextResult;

    /** For tests: the map the next payV2 answers with, e.g. resultStatus 9000 for paid. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = new HashMap<>(result);
    }

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and isShowPayLoading are ignored and no loading view is shown; only nextResult
     * changes the answer.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = nextResult;
                nextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid: the Alipay app is not installed");
        return result;
    }
}
