// Stand-in for TUIKit's chat screen (com.tencent.qcloud.tuikit.tuichat), which no registry serves:
// a one-to-one chat built in code. Under the other user's picture (the conversation's face URL) and
// name, it lists the texts of this conversation in this run (both sides'),
// marks them read, and has an EditText with a send button; sending goes through the IM stand-in
// (V2TIMManager), which adds the text to the conversation and tells the conversation listeners. Above them it shows the order card
// the app stored as the conversation's custom data (ConTactData: picture, title, amount); the
// card's button sends the "jd" broadcast with the card's id and type, as the app's chat module does.
package com.tencent.qcloud.tuikit.tuichat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.model.ConTactData;

import java.util.List;

public class ChatActivity extends Activity {

    public static final String CHAT_ID = "chatId";
    public static final String CHAT_NAME = "chatName";

    private String chatId;
    private ArrayAdapter<String> texts;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatId = getIntent().getStringExtra(CHAT_ID);
        String chatName = getIntent().getStringExtra(CHAT_NAME);
        V2TIMManager.getConversationManager().setShowName(chatId, chatName);

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        ImageView face = new ImageView(this);
        top.addView(face, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        TextView title = new TextView(this);
        title.setText(chatName != null && !chatName.isEmpty() ? chatName : chatId);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        top.addView(title);
        root.addView(top);
        V2TIMManager.getConversationManager().getConversation("c2c_" + chatId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                Glide.with(ChatActivity.this).load(conversation.getFaceUrl()).into(face);
                card(root, pad, conversation.getCustomData());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        ListView list = new ListView(this);
        texts = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(texts);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, Integer.MAX_VALUE, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        for (int i = messages.size() - 1; i >= 0; i--) texts.add(messages.get(i).getTextElem().getText());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Toast.makeText(ChatActivity.this, desc, Toast.LENGTH_SHORT).show();
                    }
                });
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** The order card of the conversation's custom data, when it names an order. */
    private void card(LinearLayout root, int pad, String customData) {
        ConTactData data = customData == null || customData.isEmpty() ? null : new Gson().fromJson(customData, ConTactData.class);
        if (data == null || data.getDid() == null || data.getDid().isEmpty()) {
            return;
        }
        LinearLayout card = new LinearLayout(this);
        card.setPadding(pad, pad, pad, pad);
        ImageView picture = new ImageView(this);
        Glide.with(this).load(data.getImg()).into(picture);
        card.addView(picture, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        TextView text = new TextView(this);
        text.setText(data.getTitle() + "\n￥" + data.getMonty());
        card.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button take = new Button(this);
        take.setText("1".equals(data.getType()) ? "接单" : "聘用");
        take.setOnClickListener(v -> sendBroadcast(new Intent("jd").setPackage(getPackageName())
                .putExtra("id", data.getDid()).putExtra("type", data.getType())));
        card.addView(take);
        root.addView(card, 1);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        V2TIMManager.getInstance().sendC2CTextMessage(text, chatId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                texts.add(message.getTextElem().getText());
                input.setText("");
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(ChatActivity.this, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
