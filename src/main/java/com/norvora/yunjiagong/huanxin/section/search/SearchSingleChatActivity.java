/*
 * Searches the stored messages of one single chat and lists the matches; tapping one opens the
 * chat history at that message. The partner's username arrives as the toUsername extra in
 * initIntent, initData opens that conversation, and onSearch queries it and hands both the keyword
 * and the results to SearchMessageAdapter.
 */
package com.norvora.yunjiagong.huanxin.section.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.norvora.yunjiagong.huanxin.section.chat.activity.ChatHistoryActivity;
import com.norvora.yunjiagong.huanxin.section.search.adapter.SearchMessageAdapter;

import java.util.List;

/**
 *  单聊消息搜索
 */
public class SearchSingleChatActivity extends BaseSearchActivity {

    private EMConversation conversation;
    private String chatUsername;

    public static void actionStart(Context context, String chatUsername) {
        Intent starter = new Intent(context, SearchSingleChatActivity.class);
        starter.putExtra("toUsername", chatUsername);
        context.startActivity(starter);
    }

    @Override
    protected void initSearchView(Bundle savedInstanceState) {
        super.initSearchView(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs chatUsername already set by initIntent; the last argument creates the conversation
        // if it does not exist yet, so searching an empty chat still has a conversation to query.
        conversation = EMClient.getInstance().chatManager().getConversation(chatUsername, EMConversation.EMConversationType.Chat, true);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        chatUsername = getIntent().getStringExtra("toUsername");
    }

    @Override
    protected EaseBaseRecyclerViewAdapter createAdapter() {
        return new SearchMessageAdapter();
    }

    @Override
    protected void onItemClick(View view, int position) {
        EMMessage message = ((SearchMessageAdapter) adapter).getItem(position);
        // Chat type 1 plus the message id lets the history screen open at the tapped message.
        ChatHistoryActivity.startWithMessage(mContext, chatUsername, 1, message.getMsgId());
    }

    @Override
    public void onSearch(String keyword) {
        // Searches backward (UP) from the current time for at most 100 messages from any sender
        // (null); the keyword is passed on without an emptiness check.
        List<EMMessage> messages = conversation.searchMsgFromDB(keyword,  System.currentTimeMillis(), 100, null, EMConversation.EMSearchDirection.UP);
        ((SearchMessageAdapter) adapter).setKeyword(keyword);
        adapter.setData(messages);
    }
}
