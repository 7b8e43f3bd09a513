// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form: a one-to-one conversation of this run, with its messages and custom data.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    private final String userID;
    String showName;
    String customData = "";
    final List<V2TIMMessage> messages = new ArrayList<>();
    /** Rises with every message sent in this run; orders the conversation list. */
    long lastOrder;

    V2TIMConversation(String userID) {
        this.userID = userID;
        this.showName = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    /** No profile pictures are known here. */
    public String getFaceUrl() {
        return "";
    }

    /** Only the user's own messages exist here, so nothing is unread. */
    public int getUnreadCount() {
        return 0;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public String getCustomData() {
        return customData;
    }
}
