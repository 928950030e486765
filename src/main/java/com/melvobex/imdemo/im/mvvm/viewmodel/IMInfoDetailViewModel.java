/*
 * Fetches a friend's details and saves a remark for them on the friend detail screen. init keeps
 * two holders, one per request, and observes each so that a posted Bean goes to view.getInfo or
 * view.setRemarks. getInfo and setRemarks start a Launcher on the model call and post the Bean on
 * success. Failures only show a toast. init must run before either request, because the holders it
 * creates are used in both success callbacks.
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

/**
 * class：好友信息详情界面ViewModel
 */
public class IMInfoDetailViewModel extends BaseViewModel implements IMContract.IMInfoDetailViewModel {

    private IMContract.IMInfoDetailView view;
    private IMContract.IMModel model;
    private LifecycleOwner owner;
    private BaseLiveData<Friend>.LD friendInfo;
    /**
     * Kept apart from friendInfo, each taken from its own new Friend, so that a remark result
     * reaches view.setRemarks alone and does not run the view's info callback.
     */
    private BaseLiveData<Friend>.LD friendRemarks;

    @Override
    public void init(Object o){
        model = new IMModel();
        view = (IMContract.IMInfoDetailView) o;
        owner = (LifecycleOwner) o;
        friendInfo = new Friend().getLd();
        friendInfo.observe(owner, new Observer<Bean<Friend>>() {
            @Override
            public void onChanged(@Nullable Bean<Friend> friendBean) {
                view.getInfo(friendBean);
            }
        });
        friendRemarks = new Friend().getLd();
        friendRemarks.observe(owner, new Observer<Bean<Friend>>() {
            @Override
            public void onChanged(@Nullable Bean<Friend> friendBean) {
                view.setRemarks(friendBean);
            }
        });
    }

    @Override
    public void getInfo(String userId, String id) {
        new Launcher<Friend>().start(model.getInfo(userId, id), new Launcher.Receiver<Bean<Friend>>() {
            @Override
            public void onSuccess(Bean<Friend> friendBean) {
                friendInfo.setData(friendBean);
            }

            @Override
            public void onFail(Bean<Friend> e) {
                // Nothing is posted on failure, so the info observer does not fire and the view is
                // not called.
                ToastUtil.ToastShow_Short("获取用户信息失败");
            }
        });
    }

    @Override
    public void setRemarks(String userId, String friendId, String remarks) {
        // The model's Bean<Friend> response, not the remarks string passed in, is what the view
        // receives once the request succeeds.
        new Launcher<Friend>().start(model.setRemarks(userId, friendId, remarks), new Launcher.Receiver<Bean<Friend>>() {
            @Override
            public void onSuccess(Bean<Friend> friendBean) {
                friendRemarks.setData(friendBean);
            }

            @Override
            public void onFail(Bean<Friend> e) {
                ToastUtil.ToastShow_Short("设置备注失败");
            }
        });
    }
}
