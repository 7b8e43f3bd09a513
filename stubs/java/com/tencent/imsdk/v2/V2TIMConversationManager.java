// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form: every user's conversations of this run (the application's life), in memory. A text goes
// into the sender's conversation with the receiver and into the receiver's conversation with the
// sender, where it counts as unread until the receiver opens the chat. A conversation is listed once
// a message was sent in it; custom data may be set on any conversation id ("c2c_" + user id).
// Listeners hear about new and changed conversations of the logged-in user.
package com.tencent.imsdk.v2;

import android.app.ActivityThread;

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
    /** The application whose run the conversations belong to. */
    private Object run;
    /**
     * Only onNewConversation and onConversationChanged are ever called here. The IM SDK also tells
     * these listeners about server sync and about changes to the total unread count.
     */
    private final List<V2TIMConversationListener> listeners = new ArrayList<>();
    private long sent;

    public void addConversationListener(V2TIMConversationListener listener) {
        sameRun();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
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
        // nextSeq is a plain index into the sorted list here, not the IM SDK's opaque cursor. With
        // 25 listed conversations, nextSeq 0 and count 20 give the first 20 and nextSeq 20. The
        // next call, with nextSeq 20, gives the last 5 and nextSeq 25.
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

    /** The message goes to both sides; the receiver has it unread. */
    void send(String from, String to, V2TIMMessage message) {
        add(conversation(from, to), message);
        if (!to.equals(from)) {
            V2TIMConversation other = conversation(to, from);
            other.unreadCount++;
            add(other, message);
        }
    }

    /** The logged-in user has read the conversation with userID. */
    void markRead(String userID) {
        V2TIMConversation c = conversation(userID);
        if (c.unreadCount == 0) return;
        c.unreadCount = 0;
        List<V2TIMConversation> one = Collections.singletonList(c);
        for (V2TIMConversationListener l : new ArrayList<>(listeners)) l.onConversationChanged(one);
    }

    private void add(V2TIMConversation c, V2TIMMessage message) {
        boolean isNew = c.getLastMessage() == null;
        c.messages.add(message);
        c.lastOrder = ++sent;
        if (!c.owner.equals(V2TIMManager.getInstance().getLoginUser())) return;
        List<V2TIMConversation> one = Collections.singletonList(c);
        for (V2TIMConversationListener l : new ArrayList<>(listeners)) {
            if (isNew) l.onNewConversation(one); else l.onConversationChanged(one);
        }
    }

    private Map<String, V2TIMConversation> mine() {
        String user = V2TIMManager.getInstance().getLoginUser();
        return user == null ? null : of(user);
    }

    /** A new application run starts with no conversations and no listeners. */
    private void sameRun() {
        if (run != ActivityThread.currentApplication()) {
            run = ActivityThread.currentApplication();
            byUser.clear();
            listeners.clear();
        }
    }

    private Map<String, V2TIMConversation> of(String user) {
        sameRun();
        Map<String, V2TIMConversation> map = byUser.get(user);
        if (map == null) byUser.put(user, map = new LinkedHashMap<>());
        return map;
    }

    private V2TIMConversation conversation(String userID) {
        return conversation(V2TIMManager.getInstance().getLoginUser(), userID);
    }

    private V2TIMConversation conversation(String owner, String userID) {
        String id = "c2c_" + userID;
        V2TIMConversation c = of(owner).get(id);
        if (c == null) of(owner).put(id, c = new V2TIMConversation(owner, userID));
        return c;
    }
}
