/*
 * Loads a user's friend list and the user's friends grouped by type. Unlike the other view models
 * here, it keeps no holder fields. Both observers and both success paths use
 * `Friend.getInstance().getLds()` and `FriendType.getInstance().getLds()`. `init` must run first,
 * because it sets the model and the view and registers those observers against the argument cast
 * to `LifecycleOwner`. Each request goes through `Launcher`, and a failure shows a toast and calls
 * `view.fail`.
 */
package com.melvobex.imdemo.im.mvvm.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseViewModel;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;

import java.util.List;

public class IMFriendViewModel extends BaseViewModel implements IMContract.IMFriendViewModel {

    private LifecycleOwner owner;
    private IMContract.IMModel model;
    private IMContract.IMFriendView view;

    @Override
    public void init(Object object) {
        model = new IMModel();
        view = (IMContract.IMFriendView) object;
        owner = (LifecycleOwner) object;
        // `IMGroupCreateViewModel` also writes to `Friend.getInstance().getLds()`. If
        // `getInstance` returns the same holder each time, a list loaded there also reaches
        // `view.findFriends` here.
        Friend.getInstance().getLds().observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.findFriends(listBean);
            }
        });
        FriendType.getInstance().getLds().observe(owner, new Observer<Bean<List<FriendType>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<FriendType>> listBean) {
                view.getGroupedFriends(listBean);
            }
        });
    }

    @Override
    public void findFriends(String userId) {
        new Launcher<>().start(model.findFriends(userId), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> bean) {
                // Writes into the holder obtained from `getInstance`, not into a per-instance one,
                // so any other observer of that holder is notified too.
                Friend.getInstance().getLds().setData(bean);
            }

            @Override
            public void onFail(Bean<List<Friend>> bean) {
                ToastUtil.ToastShow_Short("获取好友列表失败");
                // Both failure paths call the same `view.fail`, so that callback alone does not
                // tell the view which request failed.
                view.fail();
            }
        });
    }

    @Override
    public void getGroupedFriends(String userId) {
        new Launcher<>().start(model.getGroupedFriends(userId), new Launcher.Receiver<Bean<List<FriendType>>>() {
            @Override
            public void onSuccess(Bean<List<FriendType>> bean) {
                // The grouped result goes to its own `FriendType` holder and so arrives at
                // `view.getGroupedFriends`, never at `view.findFriends`.
                FriendType.getInstance().getLds().setData(bean);
            }

            @Override
            public void onFail(Bean<List<FriendType>> bean) {
                ToastUtil.ToastShow_Short("获取好友分组列表失败");
                view.fail();
            }
        });
    }
}
