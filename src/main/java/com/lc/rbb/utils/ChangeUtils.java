/*
 * Restyles views in place: text colors, the fill and stroke of a background GradientDrawable, and
 * color filters on images. Overloads taking an int treat it as a color resource id and resolve it
 * through the view's resources. String overloads parse a color string with Color.parseColor, which
 * throws IllegalArgumentException on an unknown value.
 */
package com.lc.rbb.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.rbb.R;

public class ChangeUtils {

    //文本颜色
    public static void setTextColor(TextView button, int resColor) {
        button.setTextColor(button.getResources().getColor(resColor));
    }

    public static void setTextColor(TextView button, String resColor) {
        button.setTextColor(Color.parseColor(resColor));
    }

    //背景颜色(Drawable)
    public static void setViewColor(View button, int resColor) {
        // The background must already be a GradientDrawable, such as a shape drawable; any other
        // type makes this cast throw ClassCastException, and a view with no background makes the
        // next call throw NullPointerException.
        GradientDrawable gradientDrawable =
                (GradientDrawable) button.getBackground();
        gradientDrawable.setColor(button.getResources().getColor(resColor));
    }

    public static void setViewColor(View button, String resColor) {
        GradientDrawable gradientDrawable =
                (GradientDrawable) button.getBackground();
        gradientDrawable.setColor(Color.parseColor(resColor));
    }

    // 描边
    public static void setStrokeColor(View button, int borderWidth, int resColor) {
        GradientDrawable gradientDrawable =
                (GradientDrawable) button.getBackground();
        // borderWidth is in pixels.
        gradientDrawable.setStroke(borderWidth, button.getResources().getColor(resColor));
    }

    // 图片颜色
    public static void setImageColor(ImageView layout, int resColor) {
        // The single-argument setColorFilter applies the color in SRC_ATOP mode, tinting the
        // image's opaque pixels.
        layout.setColorFilter(layout.getResources().getColor(resColor));
    }


    // 图片颜色
    public static void setImageColor(ImageView layout, String resColor) {
        layout.setColorFilter(Color.parseColor(resColor));
    }


    // 图片颜色
    public static void setImageColor(ImageView layout, String resColor, PorterDuff.Mode mode) {

        layout.setColorFilter(new PorterDuffColorFilter(Color.parseColor(resColor), mode));

    }

    /**
     * Passing null removes any color filter, restoring the image's own colors.
     */
    public static void setImageColorNull(ImageView layout) {
        layout.setColorFilter(null);
    }

    // 图片颜色
    public static void setImageColorGray(ImageView layout, int resColor) {
        // Unlike setImageColor, resColor here is used directly as a color value, not looked up as
        // a resource id.
        layout.setColorFilter(resColor);
    }

    // 图片颜色
    public static void setImageColorDefeault(ImageView layout, String resColor) {
        layout.setColorFilter(Color.parseColor(resColor));
    }


    // 背景颜色
    public static void setViewBackground(View layout) {
        layout.setBackgroundColor(layout.getResources().getColor(R.color.main_color));
    }


    // 描边和背景
    public static void setstrokeAndBackground(View button, int resColor, int borderWidth) {
        GradientDrawable gradientDrawable =
                (GradientDrawable) button.getBackground();
        // The stroke and the fill color are both set on the existing drawable, keeping its shape.
        gradientDrawable.setStroke(borderWidth, button.getResources().getColor(resColor));
        gradientDrawable.setColor(button.getResources().getColor(resColor));
    }
}
