/*
 * Converts between dp and pixels and reads screen and status bar sizes, all through the
 * application object held in MyApplication.sInstance, which must be set before any call. Screen
 * sizes come from getRealMetrics, which gives the full physical display size.
 */
package com.lc.rbb.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lc.rbb.MyApplication;

public class DisplayUtil {


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp(float pxValue) {
        final float scale = MyApplication.sInstance.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 100 px at
        // density 3.0 gives 33.83, which becomes 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(float dpValue) {
        final float scale = MyApplication.sInstance.getResources().getDisplayMetrics().density;
        // At density 2.75, 16 dp becomes 44.5 after the offset and casts to 44.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = MyApplication.sInstance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is not found, so the height falls back
        // to 0.
        if (resourceId > 0) {
            result = MyApplication.sInstance.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidthPx() {
        WindowManager windowManager = (WindowManager) MyApplication.sInstance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return widthPixels;
    }


    /**
     * 获取屏幕高度(像素)，减去两倍状态栏高度
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) MyApplication.sInstance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        // Two status bar heights are taken off the real height: 2400 px with an 80 px bar gives
        // 2240.
        int heightPixels = displayMetrics.heightPixels - getStatusBarHeight() * 2;
        return heightPixels;
    }


    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) MyApplication.sInstance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        return widthPixels;
    }
}
