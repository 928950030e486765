package com.melvobex.imdemo.im;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityGroupDetailsBinding;
import com.melvobex.imdemo.databinding.ItemShareGroupBinding;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.receiver.NetStatusReceiver;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.Message;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMFriendMessageViewModel;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMFriendViewModel;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMGroupCreateViewModel;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMGroupDetailsViewModel;

import android.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM module's view-models and model against the stand-in back end started in process. */
@RunWith(RobolectricTestRunner.class)
public class ImModuleTest {

    /** A screen as the view-models see it: it keeps what they deliver. */
    public static class Screen extends FragmentActivity implements IMContract.IMFriendView, IMContract.IMGroupCreateView,
            IMContract.IMGroupDetailsView, IMContract.IMFriendMessageView {
        Bean<List<FriendType>> grouped;
        Bean<Group> created;
        Bean<List<Friend>> members;
        Bean<List<Message>> msgs;
        Bean<Boole> quit;
        boolean failed;

        public void findFriends(Bean<List<Friend>> bean) {}
        public void getGroupedFriends(Bean<List<FriendType>> bean) { grouped = bean; }
        public void fail() { failed = true; }
        public void createGroup(Bean<Group> bean) { created = bean; }
        public void getOne(Bean<Group> bean) {}
        public void getGroupMembers(Bean<List<Friend>> bean) { members = bean; }
        public void edit(Bean<Boole> bean) {}
        public void quit(Bean<Boole> bean) { quit = bean; }
        public void dismiss(Bean<Boole> bean) {}
        public void getMsgs(Bean<List<Message>> bean) { msgs = bean; }
    }

    private StandInServer server;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(8080).start();
        BaseAppliction.init(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    private Bean<Boole> call(io.reactivex.Observable<Bean<Boole>> call) throws InterruptedException {
        Object[] answer = new Object[1];
        new Launcher<Bean<Boole>>().start(call, new Launcher.Receiver<Bean<Boole>>() {
            public void onFail(Bean<Boole> bean) { answer[0] = bean; }
            public void onSuccess(Bean<Boole> bean) { answer[0] = bean; }
        });
        await(() -> answer[0] != null);
        @SuppressWarnings("unchecked") Bean<Boole> bean = (Bean<Boole>) answer[0];
        return bean;
    }

    @Test
    public void friendsAreGroupedAfterARequestIsAgreed() throws Exception {
        IMModel model = new IMModel();
        assertTrue(call(model.add("1001", "1002")).getReturnObject().getFlag());

        IMContract.IMFriendMessageViewModel messages = (IMContract.IMFriendMessageViewModel) Inject.init(screen, IMFriendMessageViewModel.class);
        messages.getMsgs("1002");
        await(() -> screen.msgs != null);
        Message request = screen.msgs.getReturnObject().get(0);
        assertEquals("1001", request.getFriendId());
        assertEquals(0, request.getStatus());
        assertTrue(call(model.agree("1002", request.getFriendId())).getReturnObject().getFlag());

        IMContract.IMFriendViewModel friends = (IMContract.IMFriendViewModel) Inject.init(screen, IMFriendViewModel.class);
        friends.getGroupedFriends("1001");
        await(() -> screen.grouped != null);
        FriendType first = screen.grouped.getReturnObject().get(0);
        assertEquals("我的好友", first.getName());
        assertEquals(1, first.getFriends().size());
        assertEquals("1002", first.getFriends().get(0).getUserId());
        assertEquals(1, first.getFriends().get(0).getMyFriend());
        assertTrue(server.im.friends.get("1002").containsKey("1001"));
    }

    @Test
    public void aCreatedGroupListsItsMembers() throws Exception {
        IMContract.IMGroupCreateViewModel create = (IMContract.IMGroupCreateViewModel) Inject.init(screen, IMGroupCreateViewModel.class);
        create.createGroup("1001", "车队", "1001,1002");
        await(() -> screen.created != null);
        Group group = screen.created.getReturnObject();
        assertEquals("车队", group.getGroupName());
        assertTrue(group.isGroupOwner());

        IMContract.IMGroupDetailsViewModel details = (IMContract.IMGroupDetailsViewModel) Inject.init(screen, IMGroupDetailsViewModel.class);
        details.getGroupMembers("1002", group.getGroupId());
        await(() -> screen.members != null);
        assertEquals(2, screen.members.getReturnObject().size());
        assertEquals("1001", screen.members.getReturnObject().get(0).getUserId());
        assertEquals("1002", screen.members.getReturnObject().get(1).getUserId());
    }

    @Test
    public void errorRepliesAreShownAndFailuresReachTheFailurePath() throws Exception {
        IMContract.IMGroupCreateViewModel create = (IMContract.IMGroupCreateViewModel) Inject.init(screen, IMGroupCreateViewModel.class);
        create.createGroup("1001", "车队", "1001");
        await(() -> screen.created != null);
        IMContract.IMGroupDetailsViewModel details = (IMContract.IMGroupDetailsViewModel) Inject.init(screen, IMGroupDetailsViewModel.class);
        details.quit("1001", screen.created.getReturnObject().getGroupId());
        await(() -> screen.quit != null);
        assertEquals(1, screen.quit.getErrorCode());
        assertEquals("群主不能退出群组，请解散群组", ShadowToast.getTextOfLatestToast());

        server.stop();
        IMContract.IMFriendViewModel friends = (IMContract.IMFriendViewModel) Inject.init(screen, IMFriendViewModel.class);
        friends.getGroupedFriends("1001");
        await(() -> screen.failed);
        assertEquals("获取好友分组列表失败", ShadowToast.getTextOfLatestToast());
        server = new StandInServer(8080).start();
    }

    @Test
    public void theNetworkReceiverReportsTheCurrentStateOnceThenOnlyChanges() {
        List<Integer> reports = new ArrayList<>();
        NetStatusReceiver receiver = new NetStatusReceiver();
        receiver.setNetStateListener(reports::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0) != NetStatusReceiver.NETWORK_NONE);
        receiver.onReceive(screen, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        assertEquals(1, reports.size());
    }

    @Test
    public void aBindingInflatedFromItsLayoutGivesItsViews() {
        LayoutInflater inflater = LayoutInflater.from(screen);
        ActivityGroupDetailsBinding details = DataBindingUtil.inflate(inflater, R.layout.activity_group_details, null, false);
        assertEquals(R.id.rv, details.rv.getId());
        assertEquals(R.id.tv_name, details.tvName.getId());
        assertEquals(R.id.b_dissolve, details.bDissolve.getId());
        assertNotNull(((LinearLayout) details.tb).findViewById(R.id.ll_corner));
        assertSame(details, DataBindingUtil.getBinding(details.getRoot()));

        ItemShareGroupBinding item = ItemShareGroupBinding.inflate(inflater);
        Group group = new Group();
        group.setGroupName("车队");
        item.setBean(group);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("车队", ((TextView) ((LinearLayout) item.getRoot()).getChildAt(0)).getText().toString());
    }
}
