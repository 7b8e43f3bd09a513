// Stand-in for TPNS push (com.tencent.android.tpush), which no registry serves: push settings. No
// push service or vendor channel exists here, so they are only taken note of.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    private static boolean debug, otherPush;
    private static String miPushAppId, miPushAppKey;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }
}
