/*
 * Looks up a contact for a user and passes the result to a contact view through an observable
 * holder. `init` must run before `check`, because it creates the model, the view reference and the
 * holder that `check` uses. `init` also subscribes the view to that holder. `check` runs the model
 * request through `Launcher`. On success it writes the result into the holder, and the observer
 * then forwards it to `view.check`.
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

public class IMContactViewModel extends BaseViewModel implements IMContract.IMContactViewModel {

    private LifecycleOwner owner;
    private IMContract.IMModel model;
    private IMContract.IMContactView view;
    /**
     * Taken from a new `Friend` in `init` rather than from `Friend.getInstance()`, which the
     * friend-list view models use.
     */
    private BaseLiveData<Friend>.LDS friends;

    @Override
    public void init(Object object) {
        model = new IMModel();
        // The one argument is cast twice, so it must implement both `IMContactView` and
        // `LifecycleOwner`, or a `ClassCastException` is thrown here or on the next line.
        view = (IMContract.IMContactView) object;
        owner = (LifecycleOwner) object;
        friends = new Friend().getLds();
        friends.observe(owner, new Observer<Bean<List<Friend>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Friend>> listBean) {
                view.check(listBean);
            }
        });
    }

    @Override
    public void check(String userId, String contactId) {
        new Launcher<>().start(model.check(userId, contactId), new Launcher.Receiver<Bean<List<Friend>>>() {
            @Override
            public void onSuccess(Bean<List<Friend>> bean) {
                // The bean is published as received, with no error-code check, so `view.check` has
                // to inspect it itself.
                friends.setData(bean);
            }

            @Override
            public void onFail(Bean<List<Friend>> bean) {
                ToastUtil.ToastShow_Short("查找联系人失败");
            }
        });
    }
}
