/*
 * Drives a conversation screen: it loads one contact's profile and one group's member list, and
 * reports activity time for a group. `init` must be called before any request. It creates the
 * model, casts the argument to the conversation view and `LifecycleOwner`, and wires `friend` to
 * `view.getUser` and `friends` to `view.getGroupMembers`. Each loading request runs its model call
 * through `Launcher` and, on success, stores the bean in the matching holder, whose observer hands
 * it to the view. `uploadActive` has no holder and never reaches the view; its only visible effect
 * is a toast.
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
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;

import java.util.List;

public class IMConversationViewModel extends BaseViewModel implements IMContract.IMConversationViewModel {

    private LifecycleOwner owner;
    private IMContract.IMModel model;
    private IMContract.IMConversationView view;
    /**
     * Single-friend holder for profile results, kept apart from `friends` so a profile and a
     * member list go to different view methods.
     */
    private BaseLiveData<Friend>.LD friend;
    private BaseLiveData<Friend>.LDS friends;

    @Override
    public void init(Object object) {
        model = new IMModel();
        view = (IMContract.IMConversationView) object;
        // The same object serves as view and lifecycle owner, so it must implement both interfaces
        // or a cast fails.
        owner = (LifecycleOwner) object;
        friend = new Friend().getLd();
        friends = new Friend().getLds();
        friend.observe(owner, new Observer<Bean<Friend>>() {
            @Override
            public void onChanged(@Nullable Bean<Friend> bean) {
                view.getUser(bean);
            }
        });
        friends.observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.getGroupMembers(listBean);
            }
        });
    }

    @Override
    public void getUser(String contactId) {
        // A failed user lookup only shows a toast; the view gets no callback.
        new Launcher<>().start(model.getUser(contactId), new Launcher.Receiver<Bean<Friend>>() {
            @Override
            public void onSuccess(Bean<Friend> bean) {
                friend.setData(bean);
            }

            @Override
            public void onFail(Bean<Friend> bean) {
                ToastUtil.ToastShow_Short("获取用户信息失败");
            }
        });
    }

    @Override
    public void uploadActive(String userId, String groupId, long currentTime) {
        new Launcher<>().start(model.uploadActive(userId, groupId, currentTime), new Launcher.Receiver<Bean<Boole>>() {
            @Override
            public void onSuccess(Bean<Boole> bean) {
                // All three tests must pass for the toast, and the null test must come before
                // `getFlag`. Example: `errorCode` 0 with a null return object stops at the second
                // test, giving no toast and no `NullPointerException`. `errorCode` 0 with flag
                // false also shows nothing.
                if (bean.getErrorCode() == 0
                        && bean.getReturnObject() != null
                        && bean.getReturnObject().getFlag()) {
                    ToastUtil.ToastShow_Short("活跃度上传成功");
                }
            }

            @Override
            public void onFail(Bean<Boole> bean) {

            }
        });
    }

    @Override
    public void getGroupMembers(String userId, String groupId) {
        new Launcher<>().start(model.getGroupMembers(userId, groupId), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> bean) {
                // Published as received; `view.getGroupMembers` must check the error code itself.
                friends.setData(bean);
            }

            @Override
            public void onFail(Bean<List<Friend>> bean) {
                ToastUtil.ToastShow_Short("获取群组成员信息失败");
            }
        });
    }
}
