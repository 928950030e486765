/*
 * Hosts the instant-messaging home screen: a title bar with two corner buttons, a popup menu, and
 * a three-tab pager holding the RongIM conversation list plus friend and group fragments. Server
 * replies arrive through the IMView callbacks. Most of them turn each friend or group record into
 * a RongIM UserInfo or Group and push it into the kit's cache, so chats show names and avatars.
 * Static helper methods let other screens post string or object events. The fragment reacts in its
 * onEvent handlers by calling the view model, and the view model's replies come back through the
 * same callbacks. Shared session data lives in Constant fields, written here and read by later
 * calls.
 */
package com.melvobex.imdemo.im.mvvm.view.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.FragmentImBinding;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.receiver.NetStatusReceiver;
import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ShareUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseFragment;
import com.melvobex.imdemo.im.mvvm.base.BaseFragmentPagerAdapter;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Call;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;
import com.melvobex.imdemo.im.mvvm.model.bean.Line;
import com.melvobex.imdemo.im.mvvm.model.bean.Token;
import com.melvobex.imdemo.im.mvvm.view.activity.FriendAddActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.FriendMessageActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.GroupCreateActivity;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;
import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.ImageCorner;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMViewModel;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the conversation-list behavior listener so that conversation clicks go through a
 * server membership check before any chat opens.
 */
public class IMFragment extends BaseFragment<FragmentImBinding> implements IMContract.IMView, RongIM.ConversationListBehaviorListener {
    /**
     * Popup menu shown below the add corner button; its four items share this fragment's onClick.
     */
    private CustomPopupWindow cpw;

    private TextView add, create, scan, shake;

    private IMContract.IMViewModel viewModel;

    private NetStatusReceiver netStatusReceiver;

    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Tab titles, matched by position to the three fragments built in init.
     */
    private String[] titles = {"消息", "好友", "群组"};

    /**
     * targetId holds the id of the last clicked conversation, so isFriends or isIngroup can remove
     * that conversation when the server check fails.
     */
    private String userId, name, url, targetId;

    /**
     * Single shared instance returned by newInstance.
     */
    private static IMFragment fragment;

    private ConversationListAdapter conversationListAdapter;

    /**
     * Creates the shared instance on the first call only. Later calls return the same object and
     * overwrite its userId, name and url, so the last caller's values win before init copies them
     * into Constant.
     */
    public static IMFragment newInstance(String userId, String name, String url) {
        if (fragment == null)
            fragment = new IMFragment();
        fragment.userId = userId;
        fragment.name = name;
        fragment.url = url;
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_im;
    }

    @Override
    protected void init() {
        // Copied into Constant because the callbacks and event handlers read Constant rather than
        // these fields.
        Constant.userId = userId;
        Constant.name = name;
        Constant.url = url;

        viewModel = (IMContract.IMViewModel) Inject.init(this, IMViewModel.class);

        initPW();

        TitleBar.init((LinearLayout) ((FragmentImBinding) Binding).tb, "消息");
        TitleBar.hideBack();
        TitleBar.addCorner(new ImageCorner(R.mipmap.im_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.skipActivity(FriendMessageActivity.class, null);
            }
        }));
        TitleBar.addCorner(new ImageCorner(R.mipmap.im_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu anchored under the tapped corner icon, using the stretch-down
                // animation style.
                cpw.showAsDropDown(v, R.style.popwin_anim_style_stretch_dowm);
            }
        }));

        // A fresh conversation list with its own adapter; the URI built next configures what it
        // shows.
        ConversationListFragment listFragment = new ConversationListFragment();
        conversationListAdapter = new ConversationListAdapter(getActivity());
        listFragment.setAdapter(conversationListAdapter);

        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();

        listFragment.setUri(uri);

        fragments = new ArrayList<>();
        fragments.add(listFragment);
        fragments.add(new FriendFragment());
        fragments.add(new GroupFragment());

        // Uses the child fragment manager because the pages are nested inside this fragment; the
        // tab layout takes its labels from the adapter's titles.
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
        ((FragmentImBinding) Binding).vp.setAdapter(fragmentPagerAdapter);
        ((FragmentImBinding) Binding).tl.setupWithViewPager(((FragmentImBinding) Binding).vp);

        // Registered last, after the view model exists, because a connectivity change posts the
        // event that calls viewModel.getToken.
        initReceiver();
    }

    private void initPW() {
        // Looks up the four menu items from the inflated pw_im_menu layout. Each item routes its
        // clicks to onClick below, which dismisses the menu after handling them.
        cpw = new CustomPopupWindow(getActivity()).setContentView(R.layout.pw_im_menu).builder();
        add = (TextView) cpw.getView(R.id.tv_add);
        create = (TextView) cpw.getView(R.id.tv_create);
        scan = (TextView) cpw.getView(R.id.tv_scan);
        shake = (TextView) cpw.getView(R.id.tv_shake);


        add.setOnClickListener(this);
        create.setOnClickListener(this);
        scan.setOnClickListener(this);
        shake.setOnClickListener(this);
    }

    @Override
    protected void setListeners() {
        ((FragmentImBinding) Binding).tb.post(new Runnable() {
            @Override
            public void run() {
                Constant.viewWidth = ((FragmentImBinding) Binding).tb.getWidth();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every branch dismisses the popup after acting; the scan and shake items only show a
        // notice.
        int id = v.getId();
        if (id == R.id.tv_add) {
            ActivityUtil.skipActivity(FriendAddActivity.class, null);
            cpw.dismiss();
        } else if (id == R.id.tv_create) {
            ActivityUtil.skipActivity(GroupCreateActivity.class, null);
            cpw.dismiss();
        } else if (id == R.id.tv_scan) {
            ToastUtil.ToastShow_Short("该功能正在开发中");
            cpw.dismiss();
        } else if (id == R.id.tv_shake) {
            ToastUtil.ToastShow_Short("该功能正在开发中");
            cpw.dismiss();
        }
    }

    /**
     * Connects only when running in the application's main process, whose name equals the package
     * name. In any other process the call is skipped and no callback fires.
     */
    private void connect(String token) {
        if (getActivity().getApplicationInfo().packageName.equals(BaseAppliction.getCurProcessName(BaseAppliction.getContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String userid) {
                    // On success the kit's conversation click listener is replaced and isIMStart
                    // is raised, which the exclusive-group event waits on. Grouped friends and
                    // groups are then fetched, and their replies fill the user and group caches.
                    RongIM.getInstance().setConversationClickListener(new ShareUtil());
                    Constant.isIMStart = true;
                    // 获取分组好友列表并缓存本地
                    viewModel.getGroupedFriends(Constant.userId);
                    // 获取群列表并缓存本地
                    viewModel.getGroups(Constant.userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    ToastUtil.ToastShow_Short("");
                }
            });
        }
    }

    @Override
    public void getToken(Bean<Token> bean) {
        if (bean.getErrorCode() == 0) {
            Constant.id = bean.getReturnObject().getId();
            Constant.exclusiveGroup = bean.getReturnObject().getGroup();
            connect(bean.getReturnObject().getToken());
            RongIM.setConversationListBehaviorListener(this);

            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userId, Constant.name, Uri.parse(Constant.url)));
            RongIM.getInstance().setMessageAttachedUserInfo(true);

            Group group = new Group(bean.getReturnObject().getGroup().getGroupId(), bean.getReturnObject().getGroup().getGroupName(), Uri.parse(""));
            RongIM.getInstance().refreshGroupInfoCache(group);
        }
    }

    @Override
    public void getUser(Bean<Friend> bean) {
        if (bean.getErrorCode() == 0) {
            Uri uri;
            if (bean.getReturnObject().getHeadImg() != null && !bean.getReturnObject().getHeadImg().equals(""))
                uri = Uri.parse(bean.getReturnObject().getHeadImg());
            else
                uri = Uri.parse("");
            String name;
            if (bean.getReturnObject().getNickname().equals(""))
                name = bean.getReturnObject().getUserName();
            else
                name = bean.getReturnObject().getNickname();
            UserInfo userInfo = new UserInfo(bean.getReturnObject().getUserId(), name, uri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    @Override
    public void getOne(Bean<com.melvobex.imdemo.im.mvvm.model.bean.Group> bean) {
        if (bean.getErrorCode() == 0) {
            Group group = new Group(bean.getReturnObject().getGroupId(), bean.getReturnObject().getGroupName(), Uri.parse(""));
            RongIM.getInstance().refreshGroupInfoCache(group);
        }
    }

    @Override
    public void isFriends(Bean<Friend> bean) {
        if (bean.getErrorCode() == 0) {
            Uri uri;
            if (bean.getReturnObject().getHeadImg() != null && !bean.getReturnObject().getHeadImg().equals(""))
                uri = Uri.parse(bean.getReturnObject().getHeadImg());
            else
                uri = Uri.parse("");
            String name;
            if (bean.getReturnObject().getNickname().equals(""))
                name = bean.getReturnObject().getUserName();
            else
                name = bean.getReturnObject().getNickname();
            UserInfo userInfo = new UserInfo(bean.getReturnObject().getUserId(), name, uri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            RongIM.getInstance().startPrivateChat(getActivity(), bean.getReturnObject().getUserId(), name);
        } else {
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, targetId);
        }
    }

    @Override
    public void isIngroup(Bean<com.melvobex.imdemo.im.mvvm.model.bean.Group> bean) {
        if (bean.getErrorCode() == 0) {
            RongIM.getInstance().startGroupChat(getActivity(), bean.getReturnObject().getGroupId(), bean.getReturnObject().getGroupName());
            Group group = new Group(bean.getReturnObject().getGroupId(), bean.getReturnObject().getGroupName(), Uri.parse(""));
            RongIM.getInstance().refreshGroupInfoCache(group);
        } else {
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, targetId);
        }
    }

    @Override
    public void findFriends(Bean<List<Friend>> bean) {
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
            for (int i = 0; i < bean.getReturnObject().size(); i++) {
                Uri uri;
                if (bean.getReturnObject().get(i).getHeadImg() != null && !bean.getReturnObject().get(i).getHeadImg().equals(""))
                    uri = Uri.parse(bean.getReturnObject().get(i).getHeadImg());
                else
                    uri = Uri.parse("");
                String name;
                if (bean.getReturnObject().get(i).getNickname().equals(""))
                    name = bean.getReturnObject().get(i).getUserName();
                else
                    name = bean.getReturnObject().get(i).getNickname();
                UserInfo userInfo = new UserInfo(bean.getReturnObject().get(i).getUserId(), name, uri);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
            Constant.friends = bean.getReturnObject();
        }
    }

    @Override
    public void findGroups(Bean<List<com.melvobex.imdemo.im.mvvm.model.bean.Group>> bean) {
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
            for (int i = 0; i < bean.getReturnObject().size(); i++) {
                Group group = new Group(bean.getReturnObject().get(i).getGroupId(), bean.getReturnObject().get(i).getGroupName(), Uri.parse(""));
                RongIM.getInstance().refreshGroupInfoCache(group);
            }
        }
    }

    @Override
    public void getGroupedFriends(Bean<List<FriendType>> bean) {
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
            Constant.friendTypes = bean.getReturnObject();
            for (int i = 0; i < bean.getReturnObject().size(); i++) {
                if (bean.getReturnObject().get(i).getFriends() != null && bean.getReturnObject().get(i).getFriends().size() > 0) {
                    for (int j = 0; j < bean.getReturnObject().get(i).getFriends().size(); j++) {
                        Uri uri;
                        if (bean.getReturnObject().get(i).getFriends().get(j).getHeadImg() != null && !bean.getReturnObject().get(i).getFriends().get(j).getHeadImg().equals(""))
                            uri = Uri.parse(bean.getReturnObject().get(i).getFriends().get(j).getHeadImg());
                        else
                            uri = Uri.parse("");
                        String name;
                        if (bean.getReturnObject().get(i).getFriends().get(j).getNickname().equals(""))
                            name = bean.getReturnObject().get(i).getFriends().get(j).getUserName();
                        else
                            name = bean.getReturnObject().get(i).getFriends().get(j).getNickname();
                        UserInfo userInfo = new UserInfo(bean.getReturnObject().get(i).getFriends().get(j).getUserId(), name, uri);
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                }
            }
        }
    }

    @Override
    public void getGroups(Bean<List<GroupType>> bean) {
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
            Constant.groupTypes = bean.getReturnObject();
            for (int i = 0; i < bean.getReturnObject().size(); i++) {
                if (bean.getReturnObject().get(i) != null && bean.getReturnObject().get(i).getGroups() != null && bean.getReturnObject().get(i).getGroups().size() > 0) {
                    for (int j = 0; j < bean.getReturnObject().get(i).getGroups().size(); j++) {
                        Group group = new Group(bean.getReturnObject().get(i).getGroups().get(j).getGroupId(), bean.getReturnObject().get(i).getGroups().get(j).getGroupName(), Uri.parse(""));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                }
            }
        }
    }

    @Override
    public void updateUserInfo(Bean<Friend> bean) {
        if (bean.getErrorCode() == 0) {
            Uri uri;
            if (bean.getReturnObject().getHeadImg() != null && !bean.getReturnObject().getHeadImg().equals(""))
                uri = Uri.parse(bean.getReturnObject().getHeadImg());
            else
                uri = Uri.parse("");
            String name;
            if (bean.getReturnObject().getNickname().equals(""))
                name = bean.getReturnObject().getUserName();
            else
                name = bean.getReturnObject().getNickname();
            UserInfo userInfo = new UserInfo(bean.getReturnObject().getUserId(), name, uri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    @Override
    public void together(Bean<com.melvobex.imdemo.im.mvvm.model.bean.Group> bean) {
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null) {
            Constant.groupType = 2;
            ToastUtil.ToastShow_Short("加入同行群组成功");
            RongIM.getInstance().startGroupChat(getActivity(), bean.getReturnObject().getGroupId(), bean.getReturnObject().getGroupName());
            Group group = new Group(bean.getReturnObject().getGroupId(), bean.getReturnObject().getGroupName(), Uri.parse(""));
            RongIM.getInstance().refreshGroupInfoCache(group);
        }
    }

    @Override
    public void quitTogether(Bean<com.melvobex.imdemo.im.mvvm.model.bean.Group> bean) {
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null) {
            ToastUtil.ToastShow_Short("退出同行群组成功");
            RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.GROUP, bean.getReturnObject().getGroupId());
        }
    }

    @Override
    public void onEvent(String action) {
        if (action.equals("刷新群名称")) {
            viewModel.getOne(Constant.userId, Constant.groupId);
        } else if (action.equals("刷新群组列表") || action.equals("退出群组") || action.equals("解散群组")) {
            viewModel.getGroups(Constant.userId);
        } else if (action.equals("刷新好友列表")) {
            viewModel.getGroupedFriends(Constant.userId);
        } else if (action.equals("网络恢复")) {
            viewModel.getToken(Constant.userId);
        } else if (action.equals("开启专属群组会话")) {
            if (Constant.isIMStart) {
                if (Constant.exclusiveGroup != null) {
                    Constant.groupType = 1;
                    RongIM.getInstance().startGroupChat(getActivity(), Constant.exclusiveGroup.getGroupId(), Constant.exclusiveGroup.getGroupName());
                    Group group = new Group(Constant.exclusiveGroup.getGroupId(), Constant.exclusiveGroup.getGroupName(), Uri.parse(""));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                } else
                    ToastUtil.ToastShow_Short("信息获取失败");
            } else
                ToastUtil.ToastShow_Short("正在启动IM服务，请稍后再试……");
        } else if (action.equals("加入同行群组")) {
            // fromCity and toCity are read from static fields, so joinTogether and quitTogether
            // set them before posting the event.
            viewModel.together(Constant.userId, fromCity, toCity);
        } else if (action.equals("退出同行群组")) {
            viewModel.quitTogether(Constant.userId, fromCity, toCity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Call call) {
        callListener.call(call);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Friend friend) {
        Constant.name = friend.getUserName();
        Constant.url = friend.getHeadImg();
        viewModel.updateUserInfo(friend.getUserId(), friend.getUserName(), friend.getHeadImg());
    }

    /**
     * Static, so it is shared across instances and outlives this fragment.
     */
    private static CallListener callListener;

    public static void setCallListener(CallListener callListener) {
        IMFragment.callListener = callListener;
    }

    public interface CallListener {
        void call(Call call);
    }

    private void initReceiver() {
        netStatusReceiver = new NetStatusReceiver();
        netStatusReceiver.setNetStateListener(new NetStatusReceiver.INetStatusListener() {
            @Override
            public void getNetState(int netWorkState) {
                // Only a change to a state other than NETWORK_NONE acts. It posts the recovery
                // event, which requests a new token and reconnects.
                if (netWorkState == netStatusReceiver.NETWORK_NONE) {

                } else {
                    EventUtil.post("网络恢复");
                }


            }
        });

        IntentFilter filter = new IntentFilter();
        // android.net.conn.CONNECTIVITY_CHANGE is the platform's connectivity broadcast action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(netStatusReceiver, filter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(netStatusReceiver);
        RongIM.getInstance().logout();
        super.onDestroy();
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        targetId = uiConversation.getConversationTargetId();
        if (uiConversation.getConversationType() == Conversation.ConversationType.PRIVATE)
            viewModel.isFriends(Constant.userId, targetId);
        else
            viewModel.isIngroup(Constant.userId, targetId);
        return true;
    }

    /**
     * These static helpers post events instead of calling the view model, so any screen can
     * trigger a refresh without holding this fragment; onEvent(String) does the work.
     */
    public static void refreshFriends() {
        EventUtil.post("刷新好友列表");
    }

    public static void refreshGroups() {
        EventUtil.post("刷新群组列表");
    }

    public static void skipExclusiveGroup() {
        EventUtil.post("开启专属群组会话");
    }

    /**
     * Wraps the new profile in a Friend and posts it; onEvent(Friend) consumes it.
     */
    public static void updateUser(String userId, String userName, String headImg) {
        Friend friend = new Friend();
        friend.setUserId(userId);
        friend.setUserName(userName);
        friend.setHeadImg(headImg);
        EventUtil.post(friend);
    }

    private static String fromCity;
    private static String toCity;

    /**
     * Stores the cities in static fields first, because the posted event carries only the action
     * string.
     */
    public static void joinTogether(String fromCity, String toCity) {
        IMFragment.fromCity = fromCity;
        IMFragment.toCity = toCity;
        EventUtil.post("加入同行群组");
    }

    public static void quitTogether(String fromCity, String toCity) {
        IMFragment.fromCity = fromCity;
        IMFragment.toCity = toCity;
        EventUtil.post("退出同行群组");
    }

    /**
     * Posts an online-status object for the given user.
     */
    public static void setLine(String userId, boolean isOnLine) {
        EventUtil.post(new Line(userId, isOnLine));
    }
}
