package com.lc.rbb.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Android px 与 dp 相互转换的工具类
 */
public class ConverUtils {

    /**
     * 设置宽度
     *
     * @param context 上下文
     * @param view  对应的控件
     * @param width 图比例 例如 例如160px*160px的图，这参数就为160
     */
    public static void setViewWidth(Context context, View view, int width) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // width is halved before the dp conversion: 160 gives 80dp, which is 240px at density 3.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width / 2.0f, context.getResources().getDisplayMetrics());
        view.setLayoutParams(params);
    }

    /**
     * 设置高度
     *
     * @param context 上下文
     * @param view  对应的控件
     * @param height 高比例 例如 例如160px*160px的图，这参数就为160
     */
    public static void setViewHeight(Context context, View view, int height) {

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height / 2.0f, context.getResources().getDisplayMetrics());
        view.setLayoutParams(params);
    }

    //正常使用
    public static void setStatusBarHeight(View view, int statusBarHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // statusBarHeight is used as raw pixels.
        params.height = statusBarHeight;
        view.setLayoutParams(params);
    }

    /**
     * 设置新规范之后，px转SP
     *
     * @param spValue ps对应的sp大小
     */
    public static void setTextSizePX(Context context, TextView textView, float spValue) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The value is multiplied by density and rounded, then applied to setTextSize as pixels.
        int size = (int) (spValue * displayMetrics.density + 0.5f);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置新规范之后，dp转SP
     *
     * @param spValue dp对应的sp大小
     */
    public static void setTextSizeDP(Context context, TextView textView, float spValue) {
        // Halves the value and truncates it: 27 gives 13sp.
        textView.setTextSize((int)(spValue/2.0F));
    }


}
