/*
 * Requests groups near a location and forwards them to the nearby-groups screen. init attaches an
 * observer to a Group list holder that hands each posted Bean to view.getNearbyGroups.
 * getNearbyGroups starts a Launcher on the model call and posts the Bean on success. On failure it
 * shows a toast and calls view.fail(). init must run before any request.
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
import com.melvobex.imdemo.im.mvvm.model.bean.Group;

import java.util.List;

/**
 * class：群组附近界面ViewModel
 */
public class IMGroupNearbyViewModel extends BaseViewModel implements IMContract.IMGroupNearbyViewModel {

    private IMContract.IMGroupNearbyView view;
    private IMContract.IMModel model;
    private LifecycleOwner owner;
    /**
     * Taken from a new Group, unlike the Group.getInstance() holder that the group list and share
     * screens observe.
     */
    private BaseLiveData<Group>.LDS groups;

    @Override
    public void init(Object o){
        model = new IMModel();
        view = (IMContract.IMGroupNearbyView) o;
        owner = (LifecycleOwner) o;
        groups = new Group().getLds();
        groups.observe(owner, new Observer<Bean<List<Group>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Group>> listBean) {
                view.getNearbyGroups(listBean);
            }
        });
    }

    //附近群组
    @Override
    public void getNearbyGroups(String userId,double latitude,double longitude,double radius,int pageSize,int pageIndex){
        // The paging arguments go straight to the model, and each page's Bean is posted as it
        // arrives with no merging here. For pageIndex 2 the view receives only that page's list.
        new Launcher<List<Group>>().start(model.getNearbyGroups(userId, latitude, longitude, radius, pageSize, pageIndex), new Launcher.Receiver<Bean<List<Group>>>() {
            @Override
            public void onSuccess(Bean<List<Group>> listBean) {
                groups.setData(listBean);
            }

            @Override
            public void onFail(Bean<List<Group>> e) {
                ToastUtil.ToastShow_Short("获取附近群组失败");
                view.fail();
            }
        });
    }
}
