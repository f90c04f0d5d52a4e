/*
 * Chat screen. onInitView reads the conversation id and chat type from the intent built by
 * startChat, opens the matching conversation and binds its messages to a list. Sending builds a
 * text message, sends it, and redraws the list from the conversation, scrolling to the end.
 * Subclasses reuse the conversation, adapter and list fields after calling super.onInitView.
 */
package com.norvora.yunjiagong.huanxin.section.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.norvora.yunjiagong.R;
import com.norvora.yunjiagong.base.BaseActivity;
import com.norvora.yunjiagong.huanxin.section.search.adapter.SearchMessageAdapter;

/**
 * 聊天：会话的消息列表，输入文字发送
 */
public class ChatActivity extends BaseActivity {

    protected EMConversation conversation;
    protected SearchMessageAdapter adapter;
    protected RecyclerView rvMessages;

    /**
     * @param chatType 1 单聊，2 群聊，3 聊天室
     */
    public static void startChat(Context context, String conversationId, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("conversationId", conversationId);
        // Uses the same extra keys that onInitView reads; any value other than 2 or 3 opens a
        // one-to-one chat.
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.demo_activity_chat;
    }

    @Override
    protected void onInitView() {
        initView();
        String conversationId = getIntent().getStringExtra("conversationId");
        setTvTitle(conversationId);
        // Defaults to 1, a single chat, when the extra is missing; for example, chatType 3 maps to
        // ChatRoom below.
        int chatType = getIntent().getIntExtra("chatType", 1);
        // The final true asks the SDK to create the conversation when none exists locally, and the
        // rest of the screen uses it without a null check.
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat
                        : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat, true);
        rvMessages = findViewById(R.id.rv_messages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchMessageAdapter();
        rvMessages.setAdapter(adapter);
        EditText input = findViewById(R.id.et_message);
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Empty input is ignored, but text made only of spaces is sent as it is.
            if (TextUtils.isEmpty(input.getText())) {
                return;
            }
            EMMessage message = EMMessage.createTxtSendMessage(input.getText().toString(), conversationId);
            message.setChatType(conversation.getType());
            EMClient.getInstance().chatManager().sendMessage(message);
            input.setText("");
            // The list is redrawn right after sendMessage, without waiting for a send result.
            showMessages();
        });
        showMessages();
    }

    protected void showMessages() {
        adapter.setData(conversation.getAllMessages());
        // Math.max keeps the position at 0 for an empty list, where the count minus one would be
        // -1.
        rvMessages.scrollToPosition(Math.max(0, adapter.getItemCount() - 1));
    }
}
