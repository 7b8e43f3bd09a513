// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form: reads back the messages of a one-to-one conversation of this run and marks them read.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {

    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    /** The last `count` messages with userID, newest first (lastMsg paging is not needed here). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> all = V2TIMManager.getConversationManager().messages(userID);
        List<V2TIMMessage> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) result.add(all.get(i));
        callback.onSuccess(result);
    }

    /** The logged-in user has read what userID sent. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (V2TIMManager.getInstance().getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMManager.getConversationManager().markRead(userID);
        callback.onSuccess();
    }
}
