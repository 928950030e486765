/*
 * Loads a user's groups and group categories for the group screen. init observes the holders from
 * Group.getInstance() and GroupType.getInstance(). findGroups and getGroups each start a Launcher
 * on the matching model call and post the Bean into that holder on success, and the observer then
 * passes it to the view. Either failure shows a toast and calls view.fail(). The two requests are
 * independent of each other, and init must run before both.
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
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;

import java.util.List;

/**
 * class：群组界面ViewModel
 */
public class IMGroupViewModel extends BaseViewModel implements IMContract.IMGroupViewModel {

    private IMContract.IMGroupView view;
    private IMContract.IMModel model;
    private LifecycleOwner owner;

    @Override
    public void init(Object o){
        model = new IMModel();
        view = (IMContract.IMGroupView) o;
        owner = (LifecycleOwner) o;
        // IMShareViewModel posts to Group.getInstance().getLds() in its own findGroups, so when
        // getInstance() returns one shared Group, its results also reach view.findGroups here.
        Group.getInstance().getLds().observe(owner, new Observer<Bean<List<Group>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Group>> listBean) {
                view.findGroups(listBean);
            }
        });
        // getGroups carries GroupType lists, not Group lists, so category results arrive on this
        // separate holder and reach view.getGroups only.
        GroupType.getInstance().getLds().observe(owner, new Observer<Bean<List<GroupType>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<GroupType>> listBean) {
                view.getGroups(listBean);
            }
        });
    }

    @Override
    public void findGroups(String userId) {
        new Launcher<List<Group>>().start(model.findGroups(userId), new Launcher.Receiver<Bean<List<Group>>>() {
            @Override
            public void onSuccess(Bean<List<Group>> listBean) {
                Group.getInstance().getLds().setData(listBean);
            }

            @Override
            public void onFail(Bean<List<Group>> e) {
                ToastUtil.ToastShow_Short("获取群组列表失败");
                // Both failure paths call the same view.fail(), so that call alone does not tell
                // the view which request failed.
                view.fail();
            }
        });
    }

    @Override
    public void getGroups(String userId) {
        new Launcher<List<GroupType>>().start(model.getGroups(userId), new Launcher.Receiver<Bean<List<GroupType>>>() {
            @Override
            public void onSuccess(Bean<List<GroupType>> listBean) {
                GroupType.getInstance().getLds().setData(listBean);
            }

            @Override
            public void onFail(Bean<List<GroupType>> e) {
                ToastUtil.ToastShow_Short("获取群组分组列表失败");
                view.fail();
            }
        });
    }

}
