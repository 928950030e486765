/*
 * Connects the group-invite screen to IMModel. init takes one object that must be both the
 * screen's view contract and a LifecycleOwner, then registers observers that forward each posted
 * Bean to view.invite or view.findFriends. The two request methods start a Launcher on a model
 * call and, on success, post the Bean into the matching holder so its observer delivers it. On
 * failure they only show a toast. init must run before either request, since every field is
 * assigned only there.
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

/**
 * class：群聊邀请好友界面ViewModel
 */
public class IMGroupInviteViewModel extends BaseViewModel implements IMContract.IMGroupInviteViewModel {

    private IMContract.IMGroupInviteView view;
    private IMContract.IMModel model;
    private LifecycleOwner owner;
    /**
     * Taken from a new Boole rather than from a getInstance() holder, so invite results are posted
     * to it only by this view model.
     */
    private BaseLiveData<Boole>.LD invite;

    @Override
    public void init(Object o){
        model = new IMModel();
        // Throws ClassCastException unless the passed object implements IMGroupInviteView; the
        // next line also needs it to be a LifecycleOwner.
        view = (IMContract.IMGroupInviteView) o;
        owner = (LifecycleOwner) o;
        invite = new Boole().getLd();
        invite.observe(owner, new Observer<Bean<Boole>>() {
            @Override
            public void onChanged(@Nullable Bean<Boole> booleBean) {
                view.invite(booleBean);
            }
        });
        // The friend list goes through Friend.getInstance(), the same call IMShareViewModel uses
        // to observe and post friends, instead of through a field of this class.
        Friend.getInstance().getLds().observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.findFriends(listBean);
            }
        });
    }

    @Override
    public void invite(String userId, String groupId, String friendIds) {
        // friendIds is a single string and is passed to the model unchanged.
        new Launcher<Boole>().start(model.invite(userId,groupId,friendIds), new Launcher.Receiver<Bean<Boole>>() {
            @Override
            public void onSuccess(Bean<Boole> booleBean) {
                invite.setData(booleBean);
            }

            @Override
            public void onFail(Bean<Boole> e) {
                // No Bean is posted and the view is not called here, so the invite observer does
                // not fire for a failed invite.
                ToastUtil.ToastShow_Short("邀请加入群组失败");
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
}
