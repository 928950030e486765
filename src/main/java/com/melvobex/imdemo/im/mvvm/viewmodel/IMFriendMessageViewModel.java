/*
 * Loads the message list for a user and shows it on the friend-message view. `init` must run
 * before `getMsgs`: it creates the model, casts the argument to `IMFriendMessageView` and
 * `LifecycleOwner`, and subscribes `view.getMsgs` to a message-list holder. `getMsgs` runs the
 * model request through `Launcher`. A successful bean is set on the holder and delivered by the
 * observer, while a failure only shows a toast.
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
import com.melvobex.imdemo.im.mvvm.model.bean.Message;

import java.util.List;

public class IMFriendMessageViewModel extends BaseViewModel implements IMContract.IMFriendMessageViewModel {

    private LifecycleOwner owner;
    private IMContract.IMModel model;
    private IMContract.IMFriendMessageView view;
    /**
     * Taken from a new `Message` in `init`; it carries beans wrapping a `List<Message>`.
     */
    private BaseLiveData<Message>.LDS message;

    @Override
    public void init(Object object) {
        model = new IMModel();
        view = (IMContract.IMFriendMessageView) object;
        owner = (LifecycleOwner) object;
        message = new Message().getLds();
        message.observe(owner, new Observer<Bean<List<Message>>>() {
            @Override
            public void onChanged(@Nullable Bean<List<Message>> listBean) {
                view.getMsgs(listBean);
            }
        });
    }

    @Override
    public void getMsgs(String userId) {
        new Launcher<>().start(model.getMsgs(userId), new Launcher.Receiver<Bean<List<Message>>>() {
            @Override
            public void onSuccess(Bean<List<Message>> bean) {
                // Stored without checking its error code, so the view must handle error beans.
                message.setData(bean);
            }

            @Override
            public void onFail(Bean<List<Message>> bean) {
                ToastUtil.ToastShow_Short("消息队列获取失败");
            }
        });
    }
}
