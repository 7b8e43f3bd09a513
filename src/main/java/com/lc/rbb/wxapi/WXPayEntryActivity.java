/*
 * Receives WeChat's payment callbacks. onCreate and onNewIntent both hand the delivered intent to
 * an IWXAPI built with the app's WeChat app id, which then calls back onResp or onReq. onResp
 * posts the response's errCode on the default EventBus and closes the screen; onReq does nothing.
 */
package com.lc.rbb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.rbb.MyApplication;
import com.lc.rbb.eventbus.PayResultEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：把支付结果以 PayResultEvent(errCode) 发给收银台页面后关闭。
 * errCode 0 成功，-1 失败，-2 取消。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, MyApplication.WX_APP_ID);
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery, since a reused instance
        // would otherwise still report the intent it was created with.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new PayResultEvent(resp.errCode));
        finish();
    }
}
