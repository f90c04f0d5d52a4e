/*
 * Reuses the chat screen as read-only: after ChatActivity builds the list, it hides the input bar
 * and scrolls to the message whose id came with the intent.
 */
package com.norvora.yunjiagong.huanxin.section.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.norvora.yunjiagong.R;

import java.util.List;

/**
 * 聊天记录：只看不发，列表定位到指定的消息
 */
public class ChatHistoryActivity extends ChatActivity {

    public static void startWithMessage(Context context, String conversationId, int chatType, String historyMsgId) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("chatType", chatType);
        intent.putExtra("historyMsgId", historyMsgId);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        findViewById(R.id.ll_input).setVisibility(View.GONE);
        List<EMMessage> messages = conversation.getAllMessages();
        // Scans every message; if no id matches, the list stays where showMessages left it, at the
        // newest message.
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(getIntent().getStringExtra("historyMsgId"))) {
                rvMessages.scrollToPosition(i);
            }
        }
    }
}
