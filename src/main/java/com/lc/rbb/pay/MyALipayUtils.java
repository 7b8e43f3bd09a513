/*
 * Wraps the payment SDK's blocking pay and auth calls. Each call runs on a new background thread,
 * and answer then posts the outcome to the main thread. An ALiPayBuilder subclass is both the
 * configuration and the result receiver: build stores showLoading and returns an instance bound to
 * that builder.
 */
package com.lc.rbb.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付、授权。结果在主线程回到 ALiPayBuilder 的 onSuccess / onFail(resultStatus)。
 * <pre>
 * new MyALipayUtils.ALiPayBuilder() { ...onSuccess / onFail... }.build(true).toALiPay(activity, orderInfo);
 * </pre>
 */
public class MyALipayUtils {

    /** 支付宝的成功状态码 */
    private static final String SUCCESS = "9000";

    private final ALiPayBuilder builder;
    /**
     * A main-looper handler, so onSuccess and onFail always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MyALipayUtils(ALiPayBuilder builder) {
        this.builder = builder;
    }

    /**
     * 用服务器签好的订单串调起支付
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        new Thread(() -> {
            // payV2 blocks until the user finishes, which is why it runs off the main thread.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, builder.showLoading);
            answer(result);
        }).start();
    }

    /**
     * 用服务器签好的授权串调起支付宝授权（登录）
     */
    public void AuthALiPay(final Activity activity, final String authInfo) {
        new Thread(() -> {
            Map<String, String> result = new AuthTask(activity).authV2(authInfo, builder.showLoading);
            answer(result);
        }).start();
    }

    private void answer(Map<String, String> result) {
        // A null map or a missing resultStatus gives a null status, which lands in onFail(null).
        final String status = result == null ? null : result.get("resultStatus");
        handler.post(() -> {
            // Only the exact success code counts; calling equals on the constant also copes with a
            // null status.
            if (SUCCESS.equals(status)) {
                builder.onSuccess();
            } else {
                builder.onFail(status);
            }
        });
    }

    /**
     * 重写 onSuccess / onFail 接收结果
     */
    public static class ALiPayBuilder {

        private boolean showLoading;

        /**
         * @param showLoading 支付宝处理时是否显示加载框
         */
        public MyALipayUtils build(boolean showLoading) {
            // Instances read showLoading from this builder when a call starts, so building again
            // with another value changes it for earlier instances too.
            this.showLoading = showLoading;
            return new MyALipayUtils(this);
        }

        protected void onSuccess() {
        }

        /**
         * @param code 支付宝的 resultStatus，如 6001 用户取消、4000 失败；拿不到结果时为 null
         */
        protected void onFail(String code) {
        }
    }
}
