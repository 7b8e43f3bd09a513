// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which can't reach WeChat here: a
// request to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
