// Stand-in for TUIKit's TUICallback (com.tencent.qcloud.tuicore.interfaces), which no registry
// serves: the answer to TUILogin.login.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMsg);
}
