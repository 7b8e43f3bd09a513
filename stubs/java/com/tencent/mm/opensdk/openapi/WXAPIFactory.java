// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the served SDK can't reach the WeChat
// app here. sendReq(PayReq) answers the way the WeChat app does, by starting the app's
// <package>.wxapi.WXPayEntryActivity with the answer in the intent; handleIntent reads it back and
// calls onResp with a PayResp. The answer is errCode -2 (not paid) unless a test has called
// setNextPayResult, which sets the errCode of the next payment only.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String ERR_CODE = "wx_stand_in_errCode";
    private static final String PREPAY_ID = "wx_stand_in_prepayId";
    private static final int NOT_PAID = -2;
    private static Integer nextPayResult;

    /** For tests: the errCode the next payment answers with (0 paid, -1 failed, -2 cancelled). */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    private static synchronized int takePayResult() {
        int result = nextPayResult != null ? nextPayResult : NOT_PAID;
        nextPayResult = null;
        return result;
    }

    /**
     * appId is ignored here, unlike the OpenSDK, whose handle is bound to the app id it is created
     * with.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Always false and registers nothing, where the OpenSDK registers the id with
                // WeChat and reports whether that worked.
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Any request other than a payment gets false with nothing sent; the OpenSDK also
                // sends other requests, such as login or sharing.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.putExtra(ERR_CODE, takePayResult());
                answer.putExtra(PREPAY_ID, ((PayReq) req).prepayId);
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, NOT_PAID);
                resp.prepayId = intent.getStringExtra(PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
