// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves in a usable
// form. No IM server is reached: login takes the identity the app's server handed out, and what the
// logged-in user sends is kept in memory for this run, for both sides (see V2TIMConversationManager), as
// is each user's profile as that user last set it (setSelfInfo). Every answer comes back at once, on
// the calling thread.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class V2TIMManager {

    /** Error code for calls that need a logged-in user. */
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private String loginUser;
    /** Each user's profile by user id, shared by every device of this run. */
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        // Any non-empty userID and userSig log in here. The IM SDK instead checks the userSig with
        // its server and fails on a bad one.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(6017, "userID and userSig are needed");
            return;
        }
        loginUser = userID;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMUserFullInfo self = profile(loginUser);
        if (info.getNickname() != null) self.setNickname(info.getNickname());
        if (info.getFaceUrl() != null) self.setFaceUrl(info.getFaceUrl());
        callback.onSuccess();
    }

    /** The profile userID last set; nickname and face are null until then. */
    V2TIMUserFullInfo profile(String userID) {
        return profiles.computeIfAbsent(userID, id -> new V2TIMUserFullInfo());
    }

    /** Sends a text to userID: it becomes the last message of the conversation on both sides. */
    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        // The IM SDK's version of this call returns the new message's ID and delivers the text
        // through its server. This one returns nothing and only stores the text in memory.
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMMessage message = new V2TIMMessage(text);
        getConversationManager().send(loginUser, userID, message);
        callback.onSuccess(message);
    }
}
