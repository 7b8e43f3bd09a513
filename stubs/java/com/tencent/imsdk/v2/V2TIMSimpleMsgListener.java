// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form: a listener type the app declares but never registers; it has nothing to hear here.
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
}
