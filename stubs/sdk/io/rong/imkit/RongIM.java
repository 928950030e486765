// Stand-in for RongCloud IMKit's RongIM (io.rong.imkit): connects to the in-process store of RongIMClient, caches user and group names, sends messages and opens chats through rong:// URIs.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private static final RongIM instance = new RongIM();
    private static ConversationListBehaviorListener listBehaviorListener;
    private ConversationClickListener conversationClickListener;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        listBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return listBehaviorListener;
    }

    public void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        users.put(userInfo.getUserId(), userInfo);
        RongIMClient.getInstance().notifyChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        groups.put(group.getId(), group);
        RongIMClient.getInstance().notifyChanged();
    }

    /** The cached name of a user or group, or its id when none is cached. */
    public String getTitle(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.GROUP)
            return groups.containsKey(targetId) ? groups.get(targetId).getName() : targetId;
        return users.containsKey(targetId) ? users.get(targetId).getName() : targetId;
    }

    /** The sender's name: the user info attached to the message, else the cached one, else the id. */
    public String getSenderName(Message message) {
        UserInfo attached = message.getContent().getUserInfo();
        return attached != null ? attached.getName() : getTitle(Conversation.ConversationType.PRIVATE, message.getSenderUserId());
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        if (messageAttachedUserInfo) message.getContent().setUserInfo(currentUserInfo);
        RongIMClient.getInstance().sendMessage(message, callback);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=..&title=.., which the app's chat screen handles. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
