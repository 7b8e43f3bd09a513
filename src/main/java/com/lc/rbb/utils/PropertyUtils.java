/*
 * Status bar height in px, taken from DisplayUtil.getStatusBarHeight.
 */
package com.lc.rbb.utils;

import android.content.Context;

public class PropertyUtils {

    /**
     * 状态栏（通知栏）高度，单位 px
     */
    public static int getNoticeHeight(Context context) {
        return DisplayUtil.getStatusBarHeight();
    }
}
