package com.melvobex.imdemo.im;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.act.agora.YYSActivity;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.melvobex.imdemo.R;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.ShareUtil;
import com.melvobex.imdemo.im.mvvm.model.bean.Share;
import com.melvobex.imdemo.im.mvvm.view.activity.ContactActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.ConversationActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.FriendAddActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.FriendMessageActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.GroupCreateActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.GroupDetailsActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.GroupInviteActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.GroupNearbyActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.InfoDetailActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.ShareActivity;
import com.melvobex.imdemo.im.mvvm.view.fragment.FriendFragment;
import com.melvobex.imdemo.im.mvvm.view.fragment.GroupFragment;
import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;
import com.melvobex.imdemo.im.mvvm.view.fragment.ShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ImRoutes;
import backend.StandInServer;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM screens as a user reaches them from the IM tab, against the stand-in back end in process. */
@RunWith(RobolectricTestRunner.class)
public class ImScreensTest {

    /** The phone book with one number in the form people type it. */
    public static class PhoneBook extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"+86 138-0000-0002"});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private StandInServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Main2Activity host;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(8080).start();
        BaseAppliction.init(RuntimeEnvironment.getApplication());
        Constant.isIMStart = false;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    @After
    public void tearDown() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).get().finish();
            controllers.get(i).pause().stop().destroy();
        }
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static Intent next() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen that the app asked for last, as the system would. */
    private <T extends Activity> T follow(Class<T> type) throws InterruptedException {
        Intent[] next = {next()};
        if (next[0].getComponent() != null) {
            assertEquals(type.getName(), next[0].getComponent().getClassName());
        }
        return open(type, next[0]);
    }

    /** Opens the chat that the app asked for last and checks its address. */
    private ConversationActivity followChat(String kind, String targetId, String title) throws InterruptedException {
        Intent[] next = {next()};
        Uri uri = next[0].getData();
        assertEquals("rong", uri.getScheme());
        assertEquals(kind, uri.getLastPathSegment());
        assertEquals(targetId, uri.getQueryParameter("targetId"));
        assertEquals(title, uri.getQueryParameter("title"));
        return open(ConversationActivity.class, next[0]);
    }

    /** The IM tab, logged in to chat as 1001 once the network receiver has reported. */
    private IMFragment openTab() throws InterruptedException {
        PreferenceUtils.getInstance().saveAccount("13800000001");
        PreferenceUtils.getInstance().savePassword("123456");
        assertEquals("Request Success", new UserApi().LogonGet());
        host = open(Main2Activity.class, new Intent());
        host.findViewById(R.id.iv_dui).performClick();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        await(() -> Constant.isIMStart && server.im.online.contains("1001"));
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof IMFragment) return (IMFragment) f;
        }
        throw new AssertionError("no IM tab");
    }

    private <F extends Fragment> F page(IMFragment tab, int index, Class<F> type) throws InterruptedException {
        ((ViewPager) tab.getView().findViewById(R.id.vp)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static View row(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = rv.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static View corner(Activity screen, int index) {
        return ((ViewGroup) screen.findViewById(R.id.ll_corner)).getChildAt(index);
    }

    private void befriend(String a, String b, int type) {
        server.im.friends.computeIfAbsent(a, k -> new java.util.LinkedHashMap<>()).put(b, type);
        server.im.friends.computeIfAbsent(b, k -> new java.util.LinkedHashMap<>()).put(a, 1);
    }

    private ImRoutes.Group group(String id, String name, String owner, String... members) {
        ImRoutes.Group g = new ImRoutes.Group();
        g.id = id;
        g.name = name;
        g.owner = owner;
        g.type = 1;
        for (String m : members) g.members.put(m, m.equals(owner) ? 1 : 2);
        server.im.groups.put(id, g);
        return g;
    }

    private static void send(String to, String text) {
        RongIM.getInstance().sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null, null,
                new io.rong.imlib.IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message message) {}
                    public void onSuccess(Message message) {}
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {}
                });
    }

    private static Message lastMessage(Conversation.ConversationType type, String targetId) {
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(type, targetId);
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    @Test
    public void theImTabLogsInShowsItsPagesAndOpensAChatFromTheConversationList() throws Exception {
        befriend("1001", "1002", 1);
        IMFragment tab = openTab();
        TabLayout tabs = tab.getView().findViewById(R.id.tl);
        assertEquals("消息", tabs.getTabAt(0).getText());
        assertEquals("好友", tabs.getTabAt(1).getText());
        assertEquals("群组", tabs.getTabAt(2).getText());

        send("1002", "你好");
        ListView list = (ListView) ((ViewGroup) tab.getView().findViewById(R.id.vp)).getChildAt(0);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        followChat("private", "1002", "李师傅");

        corner(host, 1).performClick();
        popup().findViewById(R.id.tv_scan).performClick();
        assertEquals("该功能正在开发中", ShadowToast.getTextOfLatestToast());
        corner(host, 1).performClick();
        popup().findViewById(R.id.tv_add).performClick();
        follow(FriendAddActivity.class);
    }

    @Test
    public void aConversationWithSomeoneNoLongerAFriendIsRemovedInsteadOfOpened() throws Exception {
        IMFragment tab = openTab();
        send("1002", "在吗");
        ListView list = (ListView) ((ViewGroup) tab.getView().findViewById(R.id.vp)).getChildAt(0);
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals("对方已不是您的好友", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void friendsUnfoldMoveToACategoryCallAndDelete() throws Exception {
        befriend("1001", "1002", 4);
        FriendFragment friends = page(openTab(), 1, FriendFragment.class);
        RecyclerView types = friends.getView().findViewById(R.id.rv);
        await(() -> types.getAdapter().getItemCount() == 4
                && "0/1".equals(((TextView) row(types, 3).findViewById(R.id.tv_sum)).getText().toString()));
        View owners = row(types, 3);
        assertEquals("货主", ((TextView) owners.findViewById(R.id.tv)).getText().toString());
        RecyclerView inner = owners.findViewById(R.id.rv);
        assertEquals(View.GONE, inner.getVisibility());
        owners.performClick();
        inner = row(types, 3).findViewById(R.id.rv);
        assertEquals(View.VISIBLE, inner.getVisibility());

        View friend = row(inner, 0);
        assertEquals("李师傅", ((TextView) friend.findViewById(R.id.tv)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        friend.findViewById(R.id.iv_phone).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        friend.findViewById(R.id.tv_adjust).performClick();
        pick(1);
        await(() -> server.im.friends.get("1001").get("1002") == 2);
        await(() -> "好友分组修改成功".equals(ShadowToast.getTextOfLatestToast()));

        View moved = row(types, 1);
        await(() -> "0/1".equals(((TextView) row(types, 1).findViewById(R.id.tv_sum)).getText().toString()));
        moved.performClick();
        friend = row((RecyclerView) row(types, 1).findViewById(R.id.rv), 0);
        friend.findViewById(R.id.tv_delete).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        await(() -> !server.im.friends.get("1001").containsKey("1002"));
        assertFalse(server.im.friends.get("1002").containsKey("1001"));
    }

    @Test
    public void aFriendRequestIsAcceptedAndAnotherDeleted() throws Exception {
        server.im.requests.add(backend.Store.obj("id", "9001", "to", "1001", "friendId", "1002", "friendName", "李师傅", "title", "李师傅请求添加您为好友", "status", 0));
        server.im.requests.add(backend.Store.obj("id", "9002", "to", "1001", "friendId", "1003", "friendName", "王师傅", "title", "王师傅请求添加您为好友", "status", 0));
        openTab();
        corner(host, 0).performClick();
        FriendMessageActivity screen = follow(FriendMessageActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 0).findViewById(R.id.b).performClick();
        await(() -> server.im.friends.containsKey("1001") && server.im.friends.get("1001").containsKey("1002"));
        await(() -> "已同意".equals(((TextView) row(rv, 0).findViewById(R.id.tv)).getText().toString()));
        row(rv, 1).findViewById(R.id.tv_delete).performClick();
        await(() -> server.im.requests.size() == 1 && rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFriendIsFoundBySearchAndAskedToBecomeOne() throws Exception {
        openTab();
        corner(host, 1).performClick();
        popup().findViewById(R.id.tv_add).performClick();
        FriendAddActivity screen = follow(FriendAddActivity.class);
        ((EditText) screen.findViewById(R.id.et_search)).setText("李师傅");
        screen.findViewById(R.id.tv_search).performClick();
        RecyclerView rv = screen.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.b).performClick();
        await(() -> server.im.requests.size() == 1);
        assertEquals("1002", server.im.requests.get(0).get("to").getAsString());
        assertEquals("1001", server.im.requests.get(0).get("friendId").getAsString());
    }

    @Test
    public void phoneContactsWhoUseTheAppCanBeAdded() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        openTab();
        corner(host, 1).performClick();
        popup().findViewById(R.id.tv_add).performClick();
        FriendAddActivity add = follow(FriendAddActivity.class);
        corner(add, 0).performClick();
        ContactActivity screen = follow(ContactActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.b).performClick();
        await(() -> server.im.requests.size() == 1);
        assertEquals("1002", server.im.requests.get(0).get("to").getAsString());
    }

    @Test
    public void groupsMoveToACategoryAndOpenTheirChatWithTheMembersOnline() throws Exception {
        group("3001", "车队", "1002", "1002", "1001");
        GroupFragment groups = page(openTab(), 2, GroupFragment.class);
        RecyclerView types = groups.getView().findViewById(R.id.rv);
        await(() -> types.getAdapter().getItemCount() == 2 && "1".equals(((TextView) row(types, 1).findViewById(R.id.tv_sum)).getText().toString()));
        row(types, 1).performClick();
        View item = row((RecyclerView) row(types, 1).findViewById(R.id.rv), 0);
        item.findViewById(R.id.tv_adjust).performClick();
        pick(0);
        await(() -> server.im.groups.get("3001").members.get("1001") == 1);
        await(() -> "群组分组修改成功".equals(ShadowToast.getTextOfLatestToast()));

        item.findViewById(R.id.ll).performClick();
        ConversationActivity chat = followChat("group", "3001", "车队");
        await(() -> "1/2".equals(((TextView) chat.findViewById(R.id.corner_text)).getText().toString()));
    }

    @Test
    public void aPrivateChatJoinsAndLeavesTheIntercom() throws Exception {
        befriend("1001", "1002", 1);
        FriendFragment friends = page(openTab(), 1, FriendFragment.class);
        RecyclerView types = friends.getView().findViewById(R.id.rv);
        await(() -> types.getAdapter().getItemCount() == 4 && "0/1".equals(((TextView) row(types, 0).findViewById(R.id.tv_sum)).getText().toString()));
        row(types, 0).performClick();
        row((RecyclerView) row(types, 0).findViewById(R.id.rv), 0).findViewById(R.id.rl).performClick();
        ConversationActivity chat = followChat("private", "1002", "李师傅");
        View intercom = corner(chat, 0);
        await(() -> intercom.getVisibility() == View.VISIBLE);
        intercom.performClick();
        assertEquals("已启用对讲", ShadowToast.getTextOfLatestToast());
        await(() -> lastMessage(Conversation.ConversationType.PRIVATE, "1002") != null
                && "张师傅加入对讲".equals(lastMessage(Conversation.ConversationType.PRIVATE, "1002").getContent().toString()));
        assertEquals("1001_1002", Constant.chatId);
        intercom.performClick();
        assertEquals("已取消对讲", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGroupIsCreatedWithTheChosenFriends() throws Exception {
        befriend("1001", "1002", 1);
        openTab();
        corner(host, 1).performClick();
        popup().findViewById(R.id.tv_create).performClick();
        GroupCreateActivity screen = follow(GroupCreateActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        corner(screen, 0).performClick();
        assertEquals("请先选择好友", ShadowToast.getTextOfLatestToast());
        row(rv, 0).performClick();
        corner(screen, 0).performClick();
        View name = popup();
        ((EditText) name.findViewById(R.id.et_name)).setText("车 队");
        name.findViewById(R.id.tv_confirm).performClick();
        await(() -> server.im.groups.size() == 2);
        ImRoutes.Group made = null;
        for (ImRoutes.Group g : server.im.groups.values()) if (g.type == 1) made = g;
        assertEquals("车队", made.name);
        assertEquals("1001", made.owner);
        assertTrue(made.members.containsKey("1002"));
        followChat("group", made.id, "车队");
    }

    /** The group's owner opens its details from the chat. */
    private GroupDetailsActivity details(String groupId, String title) throws Exception {
        openTab();
        RongIM.getInstance().startGroupChat(host, groupId, title);
        ConversationActivity chat = followChat("group", groupId, title);
        corner(chat, 3).performClick();
        return follow(GroupDetailsActivity.class);
    }

    @Test
    public void theOwnerRenamesRemovesAMemberAndDissolvesTheGroup() throws Exception {
        group("3001", "车队", "1001", "1001", "1002");
        GroupDetailsActivity screen = details("3001", "车队");
        RecyclerView rv = screen.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("车队", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.b_dissolve).getVisibility());

        screen.findViewById(R.id.rl).performClick();
        View name = popup();
        ((EditText) name.findViewById(R.id.et_name)).setText("新车队");
        name.findViewById(R.id.tv_confirm).performClick();
        await(() -> "新车队".equals(server.im.groups.get("3001").name));
        await(() -> "新车队".equals(((TextView) screen.findViewById(R.id.tv_name)).getText().toString()));

        // the rename reloads the members: long-press 李师傅's cell once the reload has shown it
        await(() -> row(rv, 1) != null && "李师傅".equals(((TextView) row(rv, 1).findViewById(R.id.tv)).getText().toString()));
        row(rv, 1).performLongClick();
        View kick = popup();
        assertEquals("李师傅", ((TextView) kick.findViewById(R.id.tv)).getText().toString());
        kick.findViewById(R.id.tv_confirm).performClick();
        await(() -> !server.im.groups.get("3001").members.containsKey("1002"));
        await(() -> rv.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.b_dissolve).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        await(() -> !server.im.groups.containsKey("3001"));
        await(screen::isFinishing);
    }

    @Test
    public void aMemberQuitsTheGroup() throws Exception {
        group("3001", "车队", "1002", "1002", "1001");
        GroupDetailsActivity screen = details("3001", "车队");
        await(() -> screen.findViewById(R.id.b_quit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.b_dissolve).getVisibility());
        screen.findViewById(R.id.b_quit).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        await(() -> !server.im.groups.get("3001").members.containsKey("1001"));
        await(screen::isFinishing);
    }

    @Test
    public void friendsNotInTheGroupAreInvited() throws Exception {
        befriend("1001", "1002", 1);
        group("3001", "车队", "1001", "1001");
        GroupDetailsActivity details = details("3001", "车队");
        RecyclerView members = details.findViewById(R.id.rv);
        await(() -> members.getAdapter().getItemCount() == 2);
        row(members, 1).performClick();
        GroupInviteActivity screen = follow(GroupInviteActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        corner(screen, 0).performClick();
        await(() -> server.im.groups.get("3001").members.containsKey("1002"));
        await(() -> members.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aNearbyGroupIsJoined() throws Exception {
        // the driver's fix is the settings' place; 0.0005° of longitude there is about 44 m, 0.005° about 440 m
        double lat = Double.parseDouble(RuntimeEnvironment.getApplication().getString(R.string.location_latitude));
        double lng = Double.parseDouble(RuntimeEnvironment.getApplication().getString(R.string.location_longitude));
        ImRoutes.Group near = group("3001", "附近车队", "1002", "1002");
        near.lat = lat;
        near.lng = lng + 0.0005;
        ImRoutes.Group far = group("3002", "远处车队", "1002", "1002");
        far.lat = lat;
        far.lng = lng + 0.005;
        GroupFragment groups = page(openTab(), 2, GroupFragment.class);
        groups.getView().findViewById(R.id.ll_nearby).performClick();
        GroupNearbyActivity screen = follow(GroupNearbyActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).findViewById(R.id.ll).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        await(() -> near.members.containsKey("1001"));
        followChat("group", "3001", "附近车队");
    }

    @Test
    public void aFriendsProfileTakesARemarkAndOpensTheChat() throws Exception {
        befriend("1001", "1002", 1);
        FriendFragment friends = page(openTab(), 1, FriendFragment.class);
        RecyclerView types = friends.getView().findViewById(R.id.rv);
        await(() -> types.getAdapter().getItemCount() == 4 && "0/1".equals(((TextView) row(types, 0).findViewById(R.id.tv_sum)).getText().toString()));
        row(types, 0).performClick();
        row((RecyclerView) row(types, 0).findViewById(R.id.rv), 0).findViewById(R.id.iv).performClick();
        InfoDetailActivity screen = follow(InfoDetailActivity.class);
        await(() -> "李师傅".equals(((TextView) screen.findViewById(R.id.tv_username)).getText().toString()));
        assertEquals("手机号：13800000002", ((TextView) screen.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.b_apply).getVisibility());

        screen.findViewById(R.id.ll_remarks).performClick();
        View remarks = popup();
        ((EditText) remarks.findViewById(R.id.et_remarks)).setText("老李");
        remarks.findViewById(R.id.tv_confirm).performClick();
        await(() -> "老李".equals(server.im.remarks.get("1001").get("1002")));
        await(() -> "老李".equals(((TextView) screen.findViewById(R.id.tv_username)).getText().toString()));

        screen.findViewById(R.id.b_send).performClick();
        followChat("private", "1002", "老李");
    }

    @Test
    public void aStrangersProfileSendsAFriendRequest() throws Exception {
        group("3001", "车队", "1001", "1001", "1002");
        GroupDetailsActivity details = details("3001", "车队");
        RecyclerView members = details.findViewById(R.id.rv);
        await(() -> members.getAdapter().getItemCount() == 3);
        row(members, 1).performClick();
        InfoDetailActivity screen = follow(InfoDetailActivity.class);
        await(() -> screen.findViewById(R.id.b_apply).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.b_apply).performClick();
        await(() -> server.im.requests.size() == 1);
        await(() -> "好友申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anItemIsSharedToAFriendAndOpenedFromTheChat() throws Exception {
        befriend("1001", "1002", 1);
        IMFragment tab = openTab();
        Share[] opened = new Share[1];
        ShareUtil.setShareListener((id, share) -> opened[0] = share);
        Bundle extras = new Bundle();
        extras.putString("title", "优惠券");
        extras.putString("content", "满100减10");
        extras.putString("imageUrl", "http://127.0.0.1:8080/files/c.png");
        extras.putString("url", "conUrl,8001");
        ShareActivity screen = open(ShareActivity.class, new Intent().putExtras(extras));
        ShareFragment friends = (ShareFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = friends.getView().findViewById(R.id.rv);
        await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[优惠券] 满100减10", lastMessage(Conversation.ConversationType.PRIVATE, "1002").getContent().toString());

        ListView conversations = (ListView) ((ViewGroup) tab.getView().findViewById(R.id.vp)).getChildAt(0);
        await(() -> conversations.getAdapter().getCount() == 1);
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        ConversationActivity chat = followChat("private", "1002", "李师傅");
        ListView messages = (ListView) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView()).getChildAt(0);
        await(() -> messages.getAdapter().getCount() == 1);
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        assertEquals("满100减10", opened[0].getContent());
        assertEquals("conUrl,8001", opened[0].getUrl());
    }

    @Test
    public void theExclusiveGroupOpensAndTheSameRouteGroupIsJoinedAndLeft() throws Exception {
        openTab();
        IMFragment.skipExclusiveGroup();
        String exclusive = Constant.exclusiveGroup.getGroupId();
        ConversationActivity chat = followChat("group", exclusive, "张师傅的老友群");
        await(() -> chat.findViewById(R.id.tv_banner).getVisibility() == View.VISIBLE);
        assertEquals("你就是老大，号令小弟一起嗨起来！", ((TextView) chat.findViewById(R.id.tv_banner)).getText().toString());

        IMFragment.joinTogether("石家庄", "北京");
        await(() -> "加入同行群组成功".equals(ShadowToast.getTextOfLatestToast()));
        ImRoutes.Group route = null;
        for (ImRoutes.Group g : server.im.groups.values()) if (g.type == 4) route = g;
        assertTrue(route.members.containsKey("1001"));
        followChat("group", route.id, "石家庄-北京同行群");

        IMFragment.quitTogether("石家庄", "北京");
        ImRoutes.Group left = route;
        await(() -> !left.members.containsKey("1001"));
        await(() -> "退出同行群组成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aProfileChangeReachesTheImServerAndTheNameOnMessagesAfterAReconnect() throws Exception {
        openTab();
        IMFragment.updateUser("1001", "张三", "");
        await(() -> "张三".equals(server.store().user("1001").userName));
        Constant.isIMStart = false;
        com.melvobex.imdemo.im.app.util.EventUtil.post("网络恢复");
        await(() -> Constant.isIMStart);
        send("1002", "到了");
        assertEquals("张三", lastMessage(Conversation.ConversationType.PRIVATE, "1002").getContent().getUserInfo().getName());
    }

    @Test
    public void theVoiceScreenKeepsTheDisplayOn() {
        YYSActivity screen = open(YYSActivity.class, new Intent());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
