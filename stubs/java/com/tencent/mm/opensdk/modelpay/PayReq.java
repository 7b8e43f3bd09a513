// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which can't reach WeChat here: a
// payment request with the fields the app's server signs.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
