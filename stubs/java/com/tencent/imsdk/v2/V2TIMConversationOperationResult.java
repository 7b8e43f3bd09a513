// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form: the outcome for one conversation of a batch call (the app only names the type).
package com.tencent.imsdk.v2;

public class V2TIMConversationOperationResult {
    V2TIMConversationOperationResult() {
    }
}
