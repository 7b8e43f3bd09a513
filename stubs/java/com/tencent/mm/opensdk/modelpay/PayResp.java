// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which can't reach WeChat here: the
// answer to a PayReq.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
}
