/*
 * Connects an IMContract view to IMModel requests. init takes the host as both the view and the
 * lifecycle owner, then creates and observes one data channel per result kind. Each channel passes
 * every Bean it emits to the view method with the same name as the request that produced it. Each
 * request method starts a Launcher on the matching model call and, on success, writes the Bean
 * into its channel, which fires that forward. Single results use channels held in fields here,
 * while list results use channels reached through getInstance() on Friend, Group, FriendType and
 * GroupType.
 */
package com.melvobex.imdemo.im.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseLiveData;
import com.melvobex.imdemo.im.mvvm.base.BaseViewModel;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;
import com.melvobex.imdemo.im.mvvm.model.bean.Token;

import java.util.List;

public class IMViewModel extends BaseViewModel implements IMContract.IMViewModel {
    /**
     * Set only in init, together with view, owner and every channel; calling a request method
     * before init fails because model is still null.
     */
    private IMContract.IMModel model;
    private IMContract.IMView view;
    private LifecycleOwner owner;

    /**
     * One channel per single-result request, each written by exactly one request method and
     * observed once in init; isFriend and isGroup carry membership checks and user carries the
     * updateUserInfo result.
     */
    private BaseLiveData<Token>.LD token;
    private BaseLiveData<Friend>.LD friend;
    private BaseLiveData<Group>.LD group;
    private BaseLiveData<Friend>.LD isFriend;
    private BaseLiveData<Group>.LD isGroup;
    private BaseLiveData<Friend>.LD user;
    private BaseLiveData<Group>.LD peerGroup;
    /**
     * Carries the quitTogether result, typed as a Group bean like peerGroup.
     */
    private BaseLiveData<Group>.LD peerBoole;

    /**
     * 初始化
     *
     * @param host 容器类
     */
    @Override
    public void init(Object host) {
        model = new IMModel();
        // host is cast to both interfaces, so it must implement IMContract.IMView and
        // LifecycleOwner or init throws ClassCastException; the same object then receives every
        // callback.
        view = (IMContract.IMView) host;
        owner = (LifecycleOwner) host;
        // Each channel comes from a fresh bean instance, so friend, isFriend and user stay
        // separate channels although all carry Friend beans, and writing one never reaches the
        // others' observers.
        token = new Token().getLd();
        friend = new Friend().getLd();
        group = new Group().getLd();
        isFriend = new Friend().getLd();
        isGroup = new Group().getLd();

        /*设置数据监听*/
        token.observe(owner, new Observer<Bean<Token>>() {
            @Override
            public void onChanged(@Nullable Bean<Token> token) {
                view.getToken(token);
            }
        });
        friend.observe(owner, new Observer<Bean<Friend>>() {
            @Override
            public void onChanged(@Nullable Bean<Friend> friend) {
                view.getUser(friend);
            }
        });
        group.observe(owner, new Observer<Bean<Group>>() {
            @Override
            public void onChanged(@Nullable Bean<Group> group) {
                view.getOne(group);
            }
        });
        isFriend.observe(owner, new Observer<Bean<Friend>>() {
            @Override
            public void onChanged(@Nullable Bean<Friend> friend) {
                view.isFriends(friend);
            }
        });
        isGroup.observe(owner, new Observer<Bean<Group>>() {
            @Override
            public void onChanged(@Nullable Bean<Group> group) {
                view.isIngroup(group);
            }
        });
        // The list channels are fetched through getInstance() here and again inside findFriends,
        // findGroups, getGroupedFriends and getGroups; the view sees list results only if both
        // lookups return the same channel object.
        Friend.getInstance().getLds().observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> friends) {
                view.findFriends(friends);
            }
        });
        Group.getInstance().getLds().observe(owner, new Observer<Bean<List<Group>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Group>> groups) {
                view.findGroups(groups);
            }
        });
        FriendType.getInstance().getLds().observe(owner, new Observer<Bean<List<FriendType>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<FriendType>> groupedFriends) {
                view.getGroupedFriends(groupedFriends);
            }
        });
        GroupType.getInstance().getLds().observe(owner, new Observer<Bean<List<GroupType>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<GroupType>> groups) {
                view.getGroups(groups);
            }
        });
        // user, peerGroup and peerBoole are built after the list observers; their order within
        // init has no effect as long as every channel exists before a request succeeds.
        user = new Friend().getLd();
        user.observe(owner, new Observer<Bean<Friend>>() {
            @Override
            public void onChanged(@Nullable Bean<Friend> friend) {
                view.updateUserInfo(friend);
            }
        });
        peerGroup = new Group().getLd();
        peerBoole = new Group().getLd();
        peerGroup.observe(owner, new Observer<Bean<Group>>() {
            @Override
            public void onChanged(@Nullable Bean<Group> group) {
                view.together(group);
            }
        });
        peerBoole.observe(owner, new Observer<Bean<Group>>() {
            @Override
            public void onChanged(@Nullable Bean<Group> booleBean) {
                view.quitTogether(booleBean);
            }
        });
    }

    /**
     * 获取token
     *
     * @param userId 用户ID
     */
    @Override
    public void getToken(String userId) {
        // The field is written as IMViewModel.this.token because the callback parameter named
        // token shadows it; without the prefix the name would refer to the received Bean.
        new Launcher<Bean<Token>>().start(model.getToken(userId), new Launcher.Receiver<Bean<Token>>() {
            @Override
            public void onSuccess(Bean<Token> token) {
                IMViewModel.this.token.setData(token);
            }

            @Override
            public void onFail(Bean<Token> tokenBean) {
                // On failure the view is not called, only a toast appears, so the view keeps
                // whatever token it already had.
                ToastUtil.ToastShow_Short("获取token失败");
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param userId 用户ID
     */
    @Override
    public void getUser(String userId) {
        // The failure branch is empty, so on error the view gets no callback at all. This also
        // applies to getOne, updateUserInfo, together and quitTogether.
        new Launcher<Bean<Friend>>().start(model.getUser(userId), new Launcher.Receiver<Bean<Friend>>() {
            @Override
            public void onSuccess(Bean<Friend> friend) {
                // Written to friend, which init routes to view.getUser.
                IMViewModel.this.friend.setData(friend);
            }

            @Override
            public void onFail(Bean<Friend> friendBean) {
            }
        });
    }

    /**
     * 判断某人是否在群组里
     *
     * @param userId  用户ID
     * @param groupId 群组ID
     */
    @Override
    public void getOne(String userId, String groupId) {
        // Unlike isIngroup, which has the same documented purpose, this result goes through group
        // to view.getOne and a failure shows nothing.
        new Launcher<Bean<Group>>().start(model.getOne(userId, groupId), new Launcher.Receiver<Bean<Group>>() {
            @Override
            public void onSuccess(Bean<Group> group) {
                IMViewModel.this.group.setData(group);
            }

            @Override
            public void onFail(Bean<Group> group) {
            }
        });
    }

    /**
     * 判断两个人是否是好友
     *
     * @param userId   用户ID
     * @param friendId 好友ID
     */
    @Override
    public void isFriends(String userId, String friendId) {
        // A new Launcher and receiver per call, so overlapping requests do not share state; each
        // success is forwarded in the order its callback runs.
        new Launcher<Bean<Friend>>().start(model.isFriends(userId, friendId), new Launcher.Receiver<Bean<Friend>>() {
            @Override
            public void onSuccess(Bean<Friend> friend) {
                // Goes to isFriend rather than friend, so a membership answer never reaches
                // view.getUser.
                IMViewModel.this.isFriend.setData(friend);
            }

            @Override
            public void onFail(Bean<Friend> friendBean) {
                ToastUtil.ToastShow_Short("获取好友信息失败");
            }
        });
    }

    /**
     * 判断某人是否在群组里
     *
     * @param userId  用户ID
     * @param groupId 群组ID
     */
    @Override
    public void isIngroup(String userId, String groupId) {
        // The result goes through isGroup to view.isIngroup, and a failure is reported with a
        // toast instead of a view call.
        new Launcher<Bean<Group>>().start(model.isIngroup(userId, groupId), new Launcher.Receiver<Bean<Group>>() {
            @Override
            public void onSuccess(Bean<Group> group) {
                IMViewModel.this.isGroup.setData(group);
            }

            @Override
            public void onFail(Bean<Group> group) {
                ToastUtil.ToastShow_Short("打开群聊失败");
            }
        });
    }

    /**
     * 获取某人所有好友列表
     *
     * @param userId 用户ID
     */
    @Override
    public void findFriends(String userId) {
        new Launcher<Bean<List<Friend>>>().start(model.findFriends(userId), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> listBean) {
                // Writes to the shared list channel observed in init, not to a field of this
                // object.
                Friend.getInstance().getLds().setData(listBean);
            }

            @Override
            public void onFail(Bean<List<Friend>> listBean) {
                ToastUtil.ToastShow_Short("获取好友列表失败");
            }
        });
    }

    /**
     * 获取某人所有群组列表
     *
     * @param userId 用户ID
     */
    @Override
    public void findGroups(String userId) {
        new Launcher<Bean<List<Group>>>().start(model.findGroups(userId), new Launcher.Receiver<Bean<List<Group>>>() {
            @Override
            public void onSuccess(Bean<List<Group>> listBean) {
                // Same pattern as findFriends, using the Group list channel that init routes to
                // view.findGroups.
                Group.getInstance().getLds().setData(listBean);
            }

            @Override
            public void onFail(Bean<List<Group>> listBean) {
                ToastUtil.ToastShow_Short("获取群组列表失败");
            }
        });
    }

    /**
     * 获取某人所有好友分组列表
     *
     * @param userId 用户ID
     */
    @Override
    public void getGroupedFriends(String userId) {
        new Launcher<Bean<List<FriendType>>>().start(model.getGroupedFriends(userId), new Launcher.Receiver<Bean<List<FriendType>>>() {
            @Override
            public void onSuccess(Bean<List<FriendType>> listBean) {
                // Goes to the FriendType list channel, forwarded by init to
                // view.getGroupedFriends.
                FriendType.getInstance().getLds().setData(listBean);
            }

            @Override
            public void onFail(Bean<List<FriendType>> listBean) {
                ToastUtil.ToastShow_Short("获取好友分组列表失败");
            }
        });
    }

    /**
     * 获取某人所有群组分组列表
     *
     * @param userId 用户ID
     */
    @Override
    public void getGroups(String userId) {
        new Launcher<Bean<List<GroupType>>>().start(model.getGroups(userId), new Launcher.Receiver<Bean<List<GroupType>>>() {
            @Override
            public void onSuccess(Bean<List<GroupType>> listBean) {
                // Goes to the GroupType list channel, forwarded by init to view.getGroups.
                GroupType.getInstance().getLds().setData(listBean);
            }

            @Override
            public void onFail(Bean<List<GroupType>> listBean) {
                ToastUtil.ToastShow_Short("获取好友分组列表失败");
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param userId   用户ID
     * @param userName 用户名称
     * @param headImg  用户头像
     */
    @Override
    public void updateUserInfo(String userId, String userName, String headImg) {
        // The result goes to user, not friend, so the view can tell an update from a plain getUser
        // lookup although both carry Friend beans.
        new Launcher<Bean<Friend>>().start(model.updateUserInfo(userId, userName, headImg), new Launcher.Receiver<Bean<Friend>>() {
            @Override
            public void onSuccess(Bean<Friend> friend) {
                IMViewModel.this.user.setData(friend);
            }

            @Override
            public void onFail(Bean<Friend> friendBean) {
            }
        });
    }

    /**
     * 拼城
     *
     * @param userId   用户ID
     * @param fromCity 出发城市
     * @param toCity   目的城市
     */
    @Override
    public void together(String userId, String fromCity, String toCity) {
        // together and quitTogether take the same three arguments, but their results travel
        // through separate channels, peerGroup and peerBoole, to view.together and
        // view.quitTogether.
        new Launcher<Bean<Group>>().start(model.together(userId, fromCity, toCity), new Launcher.Receiver<Bean<Group>>() {
            @Override
            public void onSuccess(Bean<Group> groupBean) {
                IMViewModel.this.peerGroup.setData(groupBean);
            }

            @Override
            public void onFail(Bean<Group> groupBean) {
            }
        });
    }

    /**
     * 退出拼城
     *
     * @param userId   用户ID
     * @param fromCity 出发城市
     * @param toCity   目的城市
     */
    @Override
    public void quitTogether(String userId, String fromCity, String toCity) {
        new Launcher<Bean<Group>>().start(model.quitTogether(userId, fromCity, toCity), new Launcher.Receiver<Bean<Group>>() {
            @Override
            public void onSuccess(Bean<Group> booleBean) {
                // The quitTogether result is also a Bean of Group and is passed to the view
                // unchanged.
                IMViewModel.this.peerBoole.setData(booleBean);
            }

            @Override
            public void onFail(Bean<Group> booleBean) {
            }
        });
    }
}
