// Stand-in for RongCloud's Conversation (io.rong.imlib.model): one entry of a user's conversation list, with its latest message and unread count.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private"), GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in rong:// URIs. */
        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private int unreadMessageCount;
    private Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(Message latestMessage) {
        this.latestMessage = latestMessage;
    }
}
