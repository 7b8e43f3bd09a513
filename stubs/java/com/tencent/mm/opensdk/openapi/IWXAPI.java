// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which can't reach WeChat here: the
// handle for talking to the WeChat app (see WXAPIFactory).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Carries only these three of the OpenSDK's IWXAPI methods.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
