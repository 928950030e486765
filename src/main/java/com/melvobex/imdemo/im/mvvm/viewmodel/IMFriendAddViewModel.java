/*
 * Runs a paged contact search for the friend-add screen. `init` must come first: it casts the
 * argument to `IMFriendAddView` and `LifecycleOwner` and subscribes `view.search` to a list
 * holder. `search` passes the user id, query text, page size and page index to the model through
 * `Launcher`. Each successful result is set on the holder and reaches `view.search` through the
 * observer. A failed search is reported twice, by a toast and by a direct call to `view.fail`.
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

import java.util.List;

public class IMFriendAddViewModel extends BaseViewModel implements IMContract.IMFriendAddViewModel {

    private LifecycleOwner owner;
    private IMContract.IMModel model;
    private IMContract.IMFriendAddView view;
    /**
     * Holds beans carrying a `List<Friend>`, despite the singular name.
     */
    private BaseLiveData<Friend>.LDS friend;

    @Override
    public void init(Object object) {
        model = new IMModel();
        view = (IMContract.IMFriendAddView) object;
        owner = (LifecycleOwner) object;
        friend = new Friend().getLds();
        friend.observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.search(listBean);
            }
        });
    }

    @Override
    public void search(String userId, String contactMsg, int currentPageSize, int currentPageIndex) {
        // Page size and page index go to the model unchanged; this method checks neither value.
        new Launcher<>().start(model.search(userId, contactMsg, currentPageSize, currentPageIndex), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> bean) {
                friend.setData(bean);
            }

            @Override
            public void onFail(Bean<List<Friend>> bean) {
                ToastUtil.ToastShow_Short("搜索失败");
                // Reaches the view directly from the failure callback, not through the holder, so
                // `view.search` is not called for a failed search.
                view.fail();
            }
        });
    }
}
