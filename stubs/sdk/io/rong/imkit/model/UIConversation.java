// Stand-in for RongCloud IMKit's UIConversation (io.rong.imkit.model): one row of the conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation conversation;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public String getConversationContent() {
        return conversation.getLatestMessage() == null ? "" : String.valueOf(conversation.getLatestMessage().getContent());
    }
}
