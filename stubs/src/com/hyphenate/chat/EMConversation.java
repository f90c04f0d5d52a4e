// Stand-in for the Easemob IM SDK (com.hyphenate.chat), which the registry does not serve: one in-memory store in this process, no server, nobody on the other side.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** The messages of one chat, oldest first. */
public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    public enum EMSearchDirection { UP, DOWN }

    private final String id;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void append(EMMessage message) {
        messages.add(message);
    }

    /**
     * Messages whose text holds the keywords, from timeStamp backwards (UP, newest first) or forwards (DOWN),
     * at most maxCount; a null sender matches any sender.
     */
    public synchronized List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount, String from, EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            EMMessage m = messages.get(direction == EMSearchDirection.UP ? messages.size() - 1 - i : i);
            boolean inRange = direction == EMSearchDirection.UP ? m.getMsgTime() <= timeStamp : m.getMsgTime() >= timeStamp;
            if (found.size() < maxCount && inRange && m.getText().contains(keywords == null ? "" : keywords)
                    && (from == null || from.equals(m.getFrom()))) {
                found.add(m);
            }
        }
        return found;
    }
}
