// Stand-in for TUIKit's TUIChatLog (com.tencent.qcloud.tuikit.tuichat.util), which no registry
// serves: debug logging.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.util.Log;

public class TUIChatLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
