/*
 * Reads, clears and sets the system clipboard's primary clip.
 */
package com.lc.rbb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ClipBoardUtil {

    // 获取剪切板内容
    public static String paste(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Log.i("i", "paste: " + clipboardManager);
        // paste never returns null. With no manager, no clip, no items or empty text it returns
        // the empty string, so callers test for emptiness.
        if (null != clipboardManager && null != clipboardManager.getPrimaryClip() && clipboardManager.hasPrimaryClip())
            if (clipboardManager.getPrimaryClip().getItemCount() > 0) {
                // Only the first item of the clip is read.
                String content = String.valueOf(clipboardManager.getPrimaryClip().getItemAt(0).getText());
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
            }
        return "";
    }

    /**
     * 剪贴板清除
     */
    public static void clear(Context context) {
        ClipboardManager clip = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null) {
            try {
                // The clipboard ends up holding an empty plain-text clip with an empty label;
                // exceptions from either call are printed and ignored.
                clip.setPrimaryClip(clip.getPrimaryClip());
                clip.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 设置内容到剪切板
    public static void setText(Context context, String paste) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setText replaces the whole primary clip with this text.
        clipboardManager.setText(paste);
    }
}
