// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form: a one-to-one conversation of this run, with its messages, unread count and custom data.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;

    /** The user whose list holds this conversation. */
    final String owner;
    private final String userID;
    String showName;
    String customData = "";
    final List<V2TIMMessage> messages = new ArrayList<>();
    /** Rises with every message sent in this run; orders the conversation list. */
    long lastOrder;

    /** Texts received and not yet read in the chat screen. */
    int unreadCount;

    V2TIMConversation(String owner, String userID) {
        this.owner = owner;
        this.userID = userID;
        this.showName = userID;
    }

    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The other user's nickname as last set, else the name a chat with them was opened with here. */
    public String getShowName() {
        String nickname = V2TIMManager.getInstance().profile(userID).getNickname();
        return nickname == null || nickname.isEmpty() ? showName : nickname;
    }

    /** The other user's face URL as last set, else "". */
    public String getFaceUrl() {
        String face = V2TIMManager.getInstance().profile(userID).getFaceUrl();
        return face == null ? "" : face;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public String getCustomData() {
        return customData;
    }
}
