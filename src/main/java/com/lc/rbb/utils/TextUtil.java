/*
 * Static helpers that turn raw server strings into display text, such as defaults for missing
 * values, two-digit padding, a masked card number, a suffix cut and a comma split. Other helpers
 * restyle TextViews and tab titles with compound drawables, pixel text sizes, HTML color and a
 * gradient shader. isNull is the shared rule behind setTextStr, setNumTextStr and
 * setCardNumberStr. getApkSize reads the package manager through the application singleton, and
 * the two Base64 methods only write their result to the log.
 */
package com.lc.rbb.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.lc.rbb.MyApplication;
import com.lc.rbb.R;
import com.zcx.helper.util.UtilApp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TextUtil {

    /**
     * The literal text "null" also counts as missing, but "NULL" or " null" do not.
     */
    public static boolean isNull(String str) {
        if (str == null || str.length() == 0 || str.equals("null")) {
            return true;
        } else {
            return false;
        }
    }

    public static String setTextStr(String str) {
        if (isNull(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Missing values become "0", but the text is not parsed, so non-numeric input passes through
     * unchanged.
     */
    public static String setNumTextStr(String str) {
        if (isNull(str)) {
            return "0";
        } else {
            return str;
        }
    }

    /**
     * Pads only values below 10: 5 gives "05", while 123 gives "123".
     */
    public static String setNumPositionTextStr(int num) {
        String str = "";
        if (num < 10) {
            str = "0" + num;
        } else {
            str = String.valueOf(num);
        }
        return str;
    }

    public static String setCardNumberStr(String str) {
        String b = "";
        // Exactly four characters are shown twice: "1234" gives "1234**** ****1234".
        if (!isNull(str) && str.length() >= 4) {
            // Inputs shorter than 4 characters give "". It keeps the first 4 characters and
            // the last 4 characters:
            // "1234567890123456" becomes "1234**** ****3456".
            b = str.substring(0, 4) + "**** ****" + str.substring(str.length() - 4);
        }
        return b;
    }


    /*设置tab文字*/
    public static void updateTabView(Context context, CommonTabLayout commonTabLayout, int position) {
        // Sizes are converted from sp with ViewUtils.sp2px and applied in COMPLEX_UNIT_PX so the
        // scale is not applied again; a position outside the range leaves every tab at 14sp.
        for (int i = 0; i < commonTabLayout.getTabCount(); i++) {
            TextView tabView = commonTabLayout.getTitleView(i);
            if (i == position) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 17));
            } else {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 14));
            }
        }
    }

    /**
     * Same loop as above, with the two sizes in sp given by the caller.
     */
    public static void updateTabView(Context context, CommonTabLayout commonTabLayout, int position, float selectSize, float normalSize) {
        for (int i = 0; i < commonTabLayout.getTabCount(); i++) {
            TextView tabView = commonTabLayout.getTitleView(i);
            if (i == position) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, selectSize));
            } else {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, normalSize));
            }
        }
    }

    /*设置tab文字*/
    public static void updateTabView(Context context, SlidingTabLayout slidingTabLayout, int position) {
        // Same 17sp and 14sp rule, applied to a SlidingTabLayout.
        for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
            TextView tabView = slidingTabLayout.getTitleView(i);
            if (i == position) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 17));
            } else {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(context, 14));
            }
        }
    }

    //修改文字颜色
    public static Spanned getHtmlTextview(Context context, String color, String str1, String name, String str2) {
        // Parts are joined without escaping, so any '<' or '&' in the strings is parsed as HTML
        // markup.
        return Html.fromHtml(str1 + "<font color='" + color + "'>" + name + "</font>" + str2);
    }

    public void setEncryption(String oldWords) {
        try {
            // Logs the Base64 form of the UTF-8 bytes on a single line and returns nothing.
            Log.i("Tag", " encode wrods = " + Base64.encodeToString(oldWords.getBytes("utf-8"), Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setDecrypt(String newWords) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and that exception
            // is not caught here.
            Log.e("解密base64 decode=", new String(Base64.decode(newWords, Base64.NO_WRAP), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void setCollectImg(Context context, TextView textView, int id) {
        // Always puts the green heart on the left, with 3dp of padding.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_heart_green);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(DisplayUtil.dp2px(3));
    }

    public static void setSaleCheck(Context context, TextView textView, boolean state) {
        // true selects cb_sale_bg1 and false selects cb_sale_bg2; the drawable sits on the right.
        Drawable drawable = context.getResources().getDrawable(state ? R.drawable.cb_sale_bg1 : R.drawable.cb_sale_bg2);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DisplayUtil.dp2px(6));
    }

    //默认状态
    public static void setSaleCheckDefualt(Context context, TextView textView) {
        // Uses the same right-hand slot, so it replaces whichever checked or unchecked drawable
        // was set before.
        Drawable drawable = context.getResources().getDrawable(R.drawable.cb_sale_bg0);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(DisplayUtil.dp2px(6));
    }

    @SuppressLint("NewApi")
    public static void setClipData(Context context, String copyString) {
        // Replaces the current clipboard content with a plain-text clip under a fixed label.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", copyString);
        clipboard.setPrimaryClip(mClipData);
    }

    public static List<String> getStrToList(String goodsImg) {
        List<String> imgList = new ArrayList<>();
        // "a,b" gives [a, b]; text without a comma, including "", gives a single element; split
        // drops trailing empty parts, so "a,b," gives [a, b]; a null argument throws.
        if (goodsImg.contains(",")) {
            String[] img = goodsImg.split(",");
            for (int i = 0; i < img.length; i++) {
                imgList.add(img[i]);
            }
        } else {
            imgList.add(goodsImg);
        }

        return imgList;
    }


    public static void setGradient(TextView tv, int startColor, int endColor) {
        TextPaint paint = tv.getPaint();
        // Estimates the text width as text size times character count, so a 40px size with 5
        // characters gives 200px; CLAMP keeps endColor beyond that width.
        float width = paint.getTextSize() * tv.getText().length();
        Shader mShader = new LinearGradient(0, 0, width, 0,
                tv.getResources().getColor(startColor), tv.getResources().getColor(endColor), Shader.TileMode.CLAMP);//CLAMP结束方式，不会重复
        // The shader replaces the paint's solid color, and invalidate redraws with the gradient.
        paint.setShader(mShader);//设置场景
        tv.invalidate();
    }

    /**
     * 获取apk大小
     */
    public static String getApkSize() {
        String statusTotal = "";
        // Scans every installed package for this app's name and returns "" if none matches.
        List<ApplicationInfo> installedApplications = MyApplication.INSTANCE.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < installedApplications.size(); i++) {
            ApplicationInfo app = installedApplications.get(i);
            if (app.packageName.equals(UtilApp.packageName())) {
                int size = (int) new File(app.publicSourceDir).length();
                // The size is taken from the APK file at publicSourceDir, for example "2.86M".
                statusTotal = parseApkSize(size) + "M";
            }
        }

        return statusTotal;
    }

    public static BigDecimal parseApkSize(int size) {
        // Bytes become mebibytes: 3,000,000 / 1024 / 1024 = 2.8610...
        Double sizeMB = (double) size / 1024 / 1024;
        // ROUND_DOWN truncates to two decimals, so 2.8610... becomes 2.86 and is not rounded up.
        return new BigDecimal(sizeMB).setScale(2, BigDecimal.ROUND_DOWN);
    }

    public static String getEndStr(String str, String specifiedStr) {
        // 指定字符串
        String specifiedString = specifiedStr;
        // 截取指定字符串之前所有字符(不含指定字符串)
        String previousSubstring = str.substring(0, str.indexOf(specifiedString));
        // 获得前段部分字符串的长度
        int previousSubstringLength = previousSubstring.length();
        // 截取指定字符串及其之后所有字符
        String followingSubstring = str.substring(previousSubstringLength, str.length());
        // Returns the text from the first match to the end: ("ab:cd:e", ":") gives ":cd:e".
        return followingSubstring;

    }

    public static void setGenderImg(Context context, TextView view, int clientSex) {
        // clientSex 1 selects icon_sex_02 and every other value selects icon_sex_01; the icon is
        // drawn on the left with 4dp of padding.
        Drawable drawable = context.getResources().getDrawable(clientSex == 1 ? R.mipmap.icon_sex_02 : R.mipmap.icon_sex_01);
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        view.setCompoundDrawablePadding(DisplayUtil.dp2px(4));
    }

    public static String getRank(int i) {
        // Same padding rule as setNumPositionTextStr: 7 gives "07".
        return i < 10 ? "0" + i : i + "";
    }
}
