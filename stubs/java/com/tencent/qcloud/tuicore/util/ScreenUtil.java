// Stand-in for TUIKit's ScreenUtil (com.tencent.qcloud.tuicore.util), which no registry serves.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;

public class ScreenUtil {
    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
