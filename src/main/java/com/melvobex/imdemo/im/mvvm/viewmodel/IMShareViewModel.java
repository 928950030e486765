/*
 * Feeds a share screen with the user's friend list and group list. init observes the holders from
 * Friend.getInstance() and Group.getInstance() and forwards their Beans to view.findFriends and
 * view.findGroups. The two request methods start a Launcher and post each successful Bean into
 * those holders. Failures show a toast and never call the view. IMGroupInviteViewModel and
 * IMGroupViewModel use the same getInstance() calls. init must run first.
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
import com.melvobex.imdemo.im.mvvm.model.bean.Group;

import java.util.List;

/**
 * class：分享页面ViewModel
 */
public class IMShareViewModel extends BaseViewModel implements IMContract.IMShareViewModel {

    private IMContract.IMShareView view;
    private IMContract.IMModel model;
    private LifecycleOwner owner;

    @Override
    public void init(Object o){
        model = new IMModel();
        // Throws ClassCastException unless the object implements IMShareView, and the next line
        // also needs it to be a LifecycleOwner.
        view = (IMContract.IMShareView) o;
        owner = (LifecycleOwner) o;
        Friend.getInstance().getLds().observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.findFriends(listBean);
            }
        });
        Group.getInstance().getLds().observe(owner, new Observer<Bean<List<Group>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Group>> listBean) {
                view.findGroups(listBean);
            }
        });
    }

    @Override
    public void findFriends(String userId) {
        new Launcher<List<Friend>>().start(model.findFriends(userId), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> listBean) {
                Friend.getInstance().getLds().setData(listBean);
            }
            @Override
            public void onFail(Bean<List<Friend>> e) {
                ToastUtil.ToastShow_Short("获取好友列表失败");
            }
        });
    }

    @Override
    public void findGroups(String userId) {
        // Groups and friends load separately. One may succeed while the other fails, and the view
        // then receives only the list that arrived.
        new Launcher<List<Group>>().start(model.findGroups(userId), new Launcher.Receiver<Bean<List<Group>>>() {
            @Override
            public void onSuccess(Bean<List<Group>> listBean) {
                Group.getInstance().getLds().setData(listBean);
            }

            @Override
            public void onFail(Bean<List<Group>> e) {
                ToastUtil.ToastShow_Short("获取群组列表失败");
            }
        });
    }
}
