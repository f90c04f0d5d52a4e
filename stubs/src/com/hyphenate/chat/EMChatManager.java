// Stand-in for the Easemob IM SDK (com.hyphenate.chat), which the registry does not serve: one in-memory store in this process, no server, nobody on the other side.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** Conversations by id; a sent message is stored in the conversation of its receiver. */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new HashMap<>();

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), message.getChatType(), true).append(message);
    }
}
