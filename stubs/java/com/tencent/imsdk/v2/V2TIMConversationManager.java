// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form: the logged-in user's conversations of this run, in memory. A conversation is listed once a
// message was sent in it; custom data may be set on any conversation id ("c2c_" + user id).
// Listeners hear about new and changed conversations.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {

    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();

    /** Conversations by login user, then by conversation id. */
    private final Map<String, Map<String, V2TIMConversation>> byUser = new HashMap<>();
    private final List<V2TIMConversationListener> listeners = new ArrayList<>();
    private long sent;

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Listed conversations, latest message first, from index nextSeq on. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (mine() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> listed = new ArrayList<>();
        for (V2TIMConversation c : mine().values()) {
            if (c.getLastMessage() != null) listed.add(c);
        }
        Collections.sort(listed, (a, b) -> Long.compare(b.lastOrder, a.lastOrder));
        int from = (int) Math.min(nextSeq, listed.size());
        int to = (int) Math.min((long) from + count, listed.size());
        callback.onSuccess(new V2TIMConversationResult(to, new ArrayList<>(listed.subList(from, to))));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (mine() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long total = 0;
        for (V2TIMConversation c : mine().values()) total += c.getUnreadCount();
        callback.onSuccess(total);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (mine() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(conversation(conversationID.startsWith("c2c_") ? conversationID.substring(4) : conversationID));
    }

    public void setConversationCustomData(List<String> conversationIDList, String customData,
                                          V2TIMValueCallback<List<V2TIMConversationOperationResult>> callback) {
        if (mine() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversationOperationResult> results = new ArrayList<>();
        List<V2TIMConversation> changed = new ArrayList<>();
        for (String id : conversationIDList) {
            V2TIMConversation c = conversation(id.startsWith("c2c_") ? id.substring(4) : id);
            c.customData = customData == null ? "" : customData;
            if (c.getLastMessage() != null) changed.add(c);
            results.add(new V2TIMConversationOperationResult());
        }
        callback.onSuccess(results);
        if (!changed.isEmpty()) {
            for (V2TIMConversationListener l : new ArrayList<>(listeners)) l.onConversationChanged(changed);
        }
    }

    /** Removes the conversation (its messages and custom data) from the logged-in user's list. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (mine() == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        mine().remove(conversationID.startsWith("c2c_") ? conversationID : "c2c_" + conversationID);
        callback.onSuccess();
    }

    /**
     * Stand-in only: the name a chat screen was opened with becomes the conversation's show name
     * (there are no user profiles here).
     */
    public void setShowName(String userID, String showName) {
        if (mine() != null && showName != null && !showName.isEmpty()) {
            conversation(userID).showName = showName;
        }
    }

    List<V2TIMMessage> messages(String userID) {
        return mine() == null ? Collections.emptyList() : conversation(userID).messages;
    }

    void add(String userID, V2TIMMessage message) {
        V2TIMConversation c = conversation(userID);
        boolean isNew = c.getLastMessage() == null;
        c.messages.add(message);
        c.lastOrder = ++sent;
        List<V2TIMConversation> one = Collections.singletonList(c);
        for (V2TIMConversationListener l : new ArrayList<>(listeners)) {
            if (isNew) l.onNewConversation(one); else l.onConversationChanged(one);
        }
    }

    private Map<String, V2TIMConversation> mine() {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) return null;
        Map<String, V2TIMConversation> map = byUser.get(user);
        if (map == null) byUser.put(user, map = new LinkedHashMap<>());
        return map;
    }

    private V2TIMConversation conversation(String userID) {
        String id = "c2c_" + userID;
        V2TIMConversation c = mine().get(id);
        if (c == null) mine().put(id, c = new V2TIMConversation(userID));
        return c;
    }
}
