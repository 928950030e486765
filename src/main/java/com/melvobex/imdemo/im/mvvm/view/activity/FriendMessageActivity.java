/*
 * Shows the current user's message list. init() sets up the adapter and asks the view model once
 * for Constant.userId's messages. The reply comes back through getMsgs.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityFriendMessageBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Message;
import com.melvobex.imdemo.im.mvvm.view.adapter.FriendMessageAdapter;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMFriendMessageViewModel;

import java.util.List;

public class FriendMessageActivity extends BaseActivity<ActivityFriendMessageBinding> implements IMContract.IMFriendMessageView {
    private FriendMessageAdapter adapter;
    private IMContract.IMFriendMessageViewModel viewModel;
    @Override
    protected int setContentLayout() {
        return R.layout.activity_friend_message;
    }

    @Override
    protected void init() {
        viewModel=(IMContract.IMFriendMessageViewModel)Inject.init(this,IMFriendMessageViewModel.class);
        TitleBar.init((LinearLayout) Binding.tb,"消息");
        adapter=new FriendMessageAdapter(this);
        Binding.rv.setLayoutManager(new LinearLayoutManager(this));
        Binding.rv.setAdapter(adapter);

        // Requested only once, when the screen opens. Nothing here refreshes it later.
        viewModel.getMsgs(Constant.userId);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getMsgs(Bean<java.util.List<Message>> bean) {
        // A failed or empty reply leaves the adapter as it is, so the list stays empty on first
        // load rather than being cleared.
        if (bean.getErrorCode()==0&&bean.getReturnObject()!=null&&bean.getReturnObject().size()>0){
            adapter.setData(bean.getReturnObject());
        }
    }
}
