// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which can't reach WeChat here: the
// WeChat app's answer. errCode 0 is success, -1 an error, -2 cancelled by the user.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
