/*
 * Converts sp to px with scaledDensity and rounds: 13 sp at 1.5 gives 19.5 + 0.5, which is 20 px.
 */
package com.lc.rbb.utils;

import android.content.Context;

public class ViewUtils {

    /**
     * sp 转 px，四舍五入
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
