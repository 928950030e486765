/*
 * Backs the group-details screen: it loads a group and its members, renames the group, quits it,
 * or dismisses it. `init` must run before any request. It builds the model and casts the argument
 * to `IMGroupDetailsView` and `LifecycleOwner`. It also creates five holders and binds each to the
 * view method of the same name. Every request runs its model call through `Launcher`. On success
 * it sets the bean on its own holder, whose observer forwards it to the view, while a failure
 * shows only a toast. Beans pass through unchanged, so the view must read their error codes.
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
import com.melvobex.imdemo.im.mvvm.model.bean.Group;

import java.util.List;

public class IMGroupDetailsViewModel extends BaseViewModel implements IMContract.IMGroupDetailsViewModel {

    private LifecycleOwner owner;
    private IMContract.IMModel model;
    private IMContract.IMGroupDetailsView view;
    private BaseLiveData<Group>.LD group;
    private BaseLiveData<Friend>.LDS friends;
    /**
     * `edit`, `quit` and `dismiss` all carry `Boole` results but are three separate holders. A
     * shared holder would deliver a quit result to `view.edit` and `view.dismiss` as well.
     */
    private BaseLiveData<Boole>.LD edit;
    private BaseLiveData<Boole>.LD quit;
    private BaseLiveData<Boole>.LD dismiss;

    @Override
    public void init(Object object) {
        model = new IMModel();
        view = (IMContract.IMGroupDetailsView) object;
        owner = (LifecycleOwner) object;
        group = new Group().getLd();
        friends = new Friend().getLds();
        // Each `Boole` holder comes from its own new `Boole`, which keeps the three action results
        // apart.
        edit = new Boole().getLd();
        quit = new Boole().getLd();
        dismiss = new Boole().getLd();
        // Registration order does not matter, because each observer listens only to its own
        // holder.
        group.observe(owner, new Observer<Bean<Group>>() {
            @Override
            public void onChanged(@Nullable Bean<Group> bean) {
                view.getOne(bean);
            }
        });
        friends.observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.getGroupMembers(listBean);
            }
        });
        edit.observe(owner, new Observer<Bean<Boole>>() {
            @Override
            public void onChanged(@Nullable Bean<Boole> bean) {
                view.edit(bean);
            }
        });
        quit.observe(owner, new Observer<Bean<Boole>>() {
            @Override
            public void onChanged(@Nullable Bean<Boole> bean) {
                view.quit(bean);
            }
        });
        dismiss.observe(owner, new Observer<Bean<Boole>>() {
            @Override
            public void onChanged(@Nullable Bean<Boole> bean) {
                view.dismiss(bean);
            }
        });
    }

    @Override
    public void getOne(String userId, String groupId) {
        new Launcher<>().start(model.getOne(userId, groupId), new Launcher.Receiver<Bean<Group>>() {
            @Override
            public void onSuccess(Bean<Group> bean) {
                // Published as received; `view.getOne` sees error beans too.
                group.setData(bean);
            }

            @Override
            public void onFail(Bean<Group> bean) {
                ToastUtil.ToastShow_Short("获取群组信息失败");
            }
        });
    }

    @Override
    public void getGroupMembers(String userId, String groupId) {
        new Launcher<>().start(model.getGroupMembers(userId, groupId), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> bean) {
                // Member results go only to `view.getGroupMembers`, separate from the group bean.
                friends.setData(bean);
            }

            @Override
            public void onFail(Bean<List<Friend>> bean) {
                ToastUtil.ToastShow_Short("获取群组成员信息失败");
            }
        });
    }

    @Override
    public void edit(String userId, String groupId, String groupName) {
        new Launcher<>().start(model.edit(userId, groupId, groupName), new Launcher.Receiver<Bean<Boole>>() {
            @Override
            public void onSuccess(Bean<Boole> bean) {
                // `groupName` was passed straight to the model, and this bean reports that rename
                // to `view.edit` without any check here.
                edit.setData(bean);
            }

            @Override
            public void onFail(Bean<Boole> bean) {
                ToastUtil.ToastShow_Short("修改群组名称失败");
            }
        });
    }

    @Override
    public void quit(String userId, String groupId) {
        new Launcher<>().start(model.quit(userId, groupId), new Launcher.Receiver<Bean<Boole>>() {
            @Override
            public void onSuccess(Bean<Boole> bean) {
                // `view.quit` receives the raw bean and must itself decide from it whether leaving
                // the group worked.
                quit.setData(bean);
            }

            @Override
            public void onFail(Bean<Boole> bean) {
                ToastUtil.ToastShow_Short("退出群组失败");
            }
        });
    }

    @Override
    public void dismiss(String userId, String groupId) {
        new Launcher<>().start(model.dismiss(userId, groupId), new Launcher.Receiver<Bean<Boole>>() {
            @Override
            public void onSuccess(Bean<Boole> bean) {
                // `view.dismiss` gets the raw result. A failed dismissal produces a toast only,
                // with no callback to the view.
                dismiss.setData(bean);
            }

            @Override
            public void onFail(Bean<Boole> bean) {
                ToastUtil.ToastShow_Short("解散群组失败");
            }
        });
    }
}
