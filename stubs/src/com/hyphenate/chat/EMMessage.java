// Stand-in for the Easemob IM SDK (com.hyphenate.chat), which the registry does not serve: one in-memory store in this process, no server, nobody on the other side.
package com.hyphenate.chat;

import java.util.UUID;

/** A text message. */
public class EMMessage {
    private final String msgId = UUID.randomUUID().toString();
    private final long msgTime = System.currentTimeMillis();
    private final String text;
    private final String to;
    private EMConversation.EMConversationType chatType = EMConversation.EMConversationType.Chat;

    private EMMessage(String text, String to) {
        this.text = text;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(content, username);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getText() {
        return text;
    }

    /** The sender: this device's user, who has no IM account here. */
    public String getFrom() {
        return null;
    }

    public String getTo() {
        return to;
    }

    public EMConversation.EMConversationType getChatType() {
        return chatType;
    }

    public void setChatType(EMConversation.EMConversationType chatType) {
        this.chatType = chatType;
    }
}
