// Stand-in for the WeChat OpenSDK's Log (com.tencent.mm.opensdk.utils): logs through android.util.Log.
package com.tencent.mm.opensdk.utils;

public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
