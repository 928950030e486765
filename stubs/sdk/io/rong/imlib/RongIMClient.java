// Stand-in for RongCloud's RongIMClient (io.rong.imlib): an in-process message store. Each user who connects gets a conversation list; a message sent to a user or group lands in the sender's conversation and, as unread, in the receivers'.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
    public enum ErrorCode {
        NOT_CONNECTED
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient instance = new RongIMClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Each user's conversations by "type/targetId", most recent last. */
    private final Map<String, LinkedHashMap<String, Conversation>> conversations = new HashMap<>();
    /** Each user's messages by "userId/type/targetId"; removing a conversation keeps them. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();
    private String currentUserId;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** The token the IM server hands out is "<userId>.<secret>": the part before the dot is the user who connects. */
    public void connect(final String token, final ConnectCallback callback) {
        final int dot = token == null ? -1 : token.indexOf('.');
        main.post(new Runnable() {
            @Override
            public void run() {
                if (dot <= 0) {
                    callback.onTokenIncorrect();
                    return;
                }
                currentUserId = token.substring(0, dot);
                if (!conversations.containsKey(currentUserId))
                    conversations.put(currentUserId, new LinkedHashMap<String, Conversation>());
                notifyChanged();
                callback.onSuccess(currentUserId);
            }
        });
    }

    public void logout() {
        currentUserId = null;
        notifyChanged();
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** The current user's conversations, the most recent first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (currentUserId != null) {
            for (Conversation conversation : conversations.get(currentUserId).values()) list.add(0, conversation);
        }
        return list;
    }

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(currentUserId + "/" + key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed = currentUserId != null && conversations.get(currentUserId).remove(key(type, targetId)) != null;
        if (removed) notifyChanged();
        return removed;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = currentUserId == null ? null : conversations.get(currentUserId).get(key(type, targetId));
        if (conversation != null && conversation.getUnreadMessageCount() > 0) {
            conversation.setUnreadMessageCount(0);
            notifyChanged();
        }
    }

    /**
     * Stores the message for its sender, then delivers it: a private message to the target user,
     * a group message to every other user whose list holds that group.
     */
    public void sendMessage(final Message message, final IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            callback.onError(message, ErrorCode.NOT_CONNECTED);
            return;
        }
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        callback.onAttached(message);
        store(currentUserId, message.getConversationType(), message.getTargetId(), message, false);
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (!message.getTargetId().equals(currentUserId))
                store(message.getTargetId(), Conversation.ConversationType.PRIVATE, currentUserId, message, true);
        } else {
            String key = key(message.getConversationType(), message.getTargetId());
            for (Map.Entry<String, LinkedHashMap<String, Conversation>> user : conversations.entrySet()) {
                if (!user.getKey().equals(currentUserId) && user.getValue().containsKey(key))
                    store(user.getKey(), message.getConversationType(), message.getTargetId(), message, true);
            }
        }
        notifyChanged();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(message);
            }
        });
    }

    private void store(String userId, Conversation.ConversationType type, String targetId, Message message, boolean unread) {
        LinkedHashMap<String, Conversation> list = conversations.get(userId);
        if (list == null) conversations.put(userId, list = new LinkedHashMap<>());
        String key = key(type, targetId);
        Conversation conversation = list.remove(key);
        if (conversation == null) conversation = new Conversation(type, targetId);
        conversation.setLatestMessage(message);
        if (unread) conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        list.put(key, conversation);
        List<Message> history = messages.get(userId + "/" + key);
        if (history == null) messages.put(userId + "/" + key, history = new ArrayList<>());
        history.add(message);
    }

    /** Runs the observer on every change of the store, until it is removed. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Runs the observers, also when something that they show changed outside the store. */
    public void notifyChanged() {
        for (Runnable observer : new ArrayList<>(observers)) observer.run();
    }
}
