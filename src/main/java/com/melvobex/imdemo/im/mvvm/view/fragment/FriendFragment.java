/*
 * Shows the user's friends grouped by type in a pull-to-refresh list. A pull-down asks the view
 * model for grouped friends of Constant.userId, and the answers arrive through the IMFriendView
 * callbacks, which store them in static Constant fields, hand them to the adapters and end the
 * refresh spinner. Main-thread EventBus events then update single rows: a refresh event tagged
 * "friend" redraws one position, and a Line event sets one friend's online status.
 */
package com.melvobex.imdemo.im.mvvm.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.FragmentFriendBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.constant.CodeConstant;
import com.melvobex.imdemo.im.mvvm.base.BaseEvent;
import com.melvobex.imdemo.im.mvvm.base.BaseFragment;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.melvobex.imdemo.im.mvvm.model.bean.Line;
import com.melvobex.imdemo.im.mvvm.view.adapter.FriendAdapter;
import com.melvobex.imdemo.im.mvvm.view.adapter.FriendTypeAdapter;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMFriendViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendFragment extends BaseFragment<FragmentFriendBinding> implements IMContract.IMFriendView {

    /**
     * Holds the plain friend list filled by findFriends.
     */
    private FriendAdapter adapter;

    private IMContract.IMFriendViewModel viewModel;

    private FriendTypeAdapter typeAdapter;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_friend;
    }

    @Override
    protected void init() {
        Binding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FriendAdapter(getActivity());
        // Load-more is off; only pull-down refresh is used.
        Binding.srl.setEnableLoadmore(false);
        viewModel = (IMContract.IMFriendViewModel) Inject.init(this, IMFriendViewModel.class);
        typeAdapter = new FriendTypeAdapter(getActivity());
        // The RecyclerView shows the grouped list held by typeAdapter.
        Binding.rv.setAdapter(typeAdapter);
    }

    @Override
    protected void setListeners() {
        Binding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The result comes back through getGroupedFriends, or through fail.
                viewModel.getGroupedFriends(Constant.userId);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void findFriends(Bean<List<Friend>> bean) {
        // Code 0 with a non-empty list replaces Constant.friends and the adapter data; code 0 with
        // a null or empty list changes nothing; code 1003 clears both; any other code changes
        // nothing.
        if (bean.getErrorCode() == 0) {
            if (bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
                Constant.friends = bean.getReturnObject();
                adapter.setData(bean.getReturnObject());
            }
        } else if (bean.getErrorCode() == 1003) {
            Constant.friends = new ArrayList<>();
            adapter.setData(new ArrayList<Friend>());
        }
        // The refresh ends as successful for every error code; only fail() reports a failed
        // refresh.
        Binding.srl.finishRefresh(true);
    }

    @Override
    public void fail() {
        Binding.srl.finishRefresh(false);
    }

    @Override
    public void getGroupedFriends(Bean<List<FriendType>> bean) {
        // Only code 0 with a non-empty list replaces Constant.friendTypes and the adapter data;
        // otherwise the groups shown before stay on screen.
        if (bean.getErrorCode() == 0) {
            if (bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
                Constant.friendTypes = bean.getReturnObject();
                typeAdapter.setData(bean.getReturnObject());
            }
        }
        Binding.srl.finishRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent bean) {
        // Only events with the refresh code and the message "friend" apply here, and their
        // position is the type row to redraw.
        if (bean.getCode() == CodeConstant.Refresh_Adapter && bean.getMessage().equals("friend")) typeAdapter.notifyItemChanged(bean.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Line bean) {
        // Searches every friend of every type for the event's user id; a friend listed under
        // several types is updated in each.
        if (Constant.friendTypes != null && Constant.friendTypes.size() > 0) {
            for (int i = 0; i < Constant.friendTypes.size(); i++) {
                if (Constant.friendTypes.get(i) != null && Constant.friendTypes.get(i).getFriends() != null && Constant.friendTypes.get(i).getFriends().size() > 0) {
                    for (int j = 0; j < Constant.friendTypes.get(i).getFriends().size(); j++) {
                        // Indices come from Constant.friendTypes but the write goes through
                        // typeAdapter.getData(), so both are read with the same i and j.
                        if (bean.getUserId().equals(Constant.friendTypes.get(i).getFriends().get(j).getUserId())) {
                            // online status: 0 = online, 1 = offline
                            if (bean.isOnLine())
                                typeAdapter.getData().get(i).getFriends().get(j).setOnlineStatus(0);
                            else
                                typeAdapter.getData().get(i).getFriends().get(j).setOnlineStatus(1);
                            // The whole type row i is redrawn, since it holds that friend list;
                            // for example, a friend at type 1, index 2 going offline gets status 1
                            // and row 1 is redrawn.
                            typeAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }
}
