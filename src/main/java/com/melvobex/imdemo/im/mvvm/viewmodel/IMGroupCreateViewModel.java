/*
 * Supports the group-creation screen: it loads the user's friends to choose from and creates a
 * group from the chosen members. `init` must be called first. It casts the argument to
 * `IMGroupCreateView` and `LifecycleOwner`, subscribes `view.createGroup` to a group holder local
 * to this instance, and subscribes `view.findFriends` to the holder from `Friend.getInstance()`.
 * Requests run through `Launcher`, and successful beans are set on those holders for the observers
 * to forward. Failures show only a toast.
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
import com.melvobex.imdemo.im.mvvm.model.bean.Group;

import java.util.List;

public class IMGroupCreateViewModel extends BaseViewModel implements IMContract.IMGroupCreateViewModel {

    private LifecycleOwner owner;
    private IMContract.IMModel model;
    private IMContract.IMGroupCreateView view;
    private BaseLiveData<Group>.LD group;

    @Override
    public void init(Object object) {
        model = new IMModel();
        view = (IMContract.IMGroupCreateView) object;
        owner = (LifecycleOwner) object;
        // Taken from a new `Group`, so the creation result is observed only through this
        // instance's `group` field.
        group = new Group().getLd();
        group.observe(owner, new Observer<Bean<Group>>() {
            @Override
            public void onChanged(@Nullable Bean<Group> bean) {
                view.createGroup(bean);
            }
        });
        // This is the same friend-list holder `IMFriendViewModel` observes and writes to, reached
        // through `getInstance`.
        Friend.getInstance().getLds().observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.findFriends(listBean);
            }
        });
    }

    @Override
    public void createGroup(String userId, String groupName, String members) {
        // `members` is one `String` handed to the model as given; this class neither builds nor
        // checks its format.
        new Launcher<>().start(model.createGroup(userId, groupName, members), new Launcher.Receiver<Bean<Group>>() {
            @Override
            public void onSuccess(Bean<Group> bean) {
                // The bean is forwarded without an error-code check, so `view.createGroup` must
                // decide whether creation worked.
                group.setData(bean);
            }

            @Override
            public void onFail(Bean<Group> bean) {
                ToastUtil.ToastShow_Short("创建群组失败");
            }
        });
    }

    @Override
    public void findFriends(String userId) {
        new Launcher<>().start(model.findFriends(userId), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> bean) {
                Friend.getInstance().getLds().setData(bean);
            }

            @Override
            public void onFail(Bean<List<Friend>> bean) {
                // Unlike `IMFriendViewModel`, this failure path does not call `view.fail`.
                ToastUtil.ToastShow_Short("获取好友列表失败");
            }
        });
    }
}
