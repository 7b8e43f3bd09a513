// Stand-in for ContactStartChatUtils (com.tencent.qcloud.tuikit.tuicontact.classicui.util), a class
// of the app's own copy of TUIKit, which is not in the sources: opens the chat screen
// (com.tencent.qcloud.tuikit.tuichat.ChatActivity) with a user.
package com.tencent.qcloud.tuikit.tuicontact.classicui.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.ChatActivity;

public class ContactStartChatUtils {
    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        Context context = TUILogin.getAppContext();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.CHAT_ID, chatId);
        intent.putExtra(ChatActivity.CHAT_NAME, chatName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
