/*
 * Short toasts through utilcode's ToastUtils, skipping null or empty text.
 */
package com.lc.rbb.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 短提示。可在任意线程调用，空消息不提示。
 */
public class MToast {

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showShort(msg);
    }

    /**
     * 在 view 所在页面的中间提示（支付结果等）
     */
    public static void show(View view, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Centred on the screen with no offset.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(msg);
    }
}
