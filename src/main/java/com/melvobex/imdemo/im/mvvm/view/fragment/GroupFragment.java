/*
 * Shows the user's groups by type with pull-to-refresh, plus a nearby entry that opens
 * GroupNearbyActivity. A pull-down asks the view model for the groups of Constant.userId.
 * getGroups keeps group types 3 and 4 out of both the shown list and Constant.groupTypes, but
 * still passes every group of every type to RongIM's group info cache with its id and name.
 * findGroups does the same caching for a flat list. A main-thread EventBus event tagged "group"
 * redraws one type row.
 */
package com.melvobex.imdemo.im.mvvm.view.fragment;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.FragmentGroupBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.constant.CodeConstant;
import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseEvent;
import com.melvobex.imdemo.im.mvvm.base.BaseFragment;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;
import com.melvobex.imdemo.im.mvvm.view.activity.GroupNearbyActivity;
import com.melvobex.imdemo.im.mvvm.view.adapter.GroupAdapter;
import com.melvobex.imdemo.im.mvvm.view.adapter.GroupTypeAdapter;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMGroupViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends BaseFragment<FragmentGroupBinding> implements IMContract.IMGroupView {

    private IMContract.IMGroupViewModel viewModel;

    /**
     * Holds the flat group list filled by findGroups.
     */
    private GroupAdapter adapter;

    private GroupTypeAdapter typeAdapter;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_group;
    }

    @Override
    protected void init() {
        viewModel = (IMContract.IMGroupViewModel) Inject.init(this, IMGroupViewModel.class);
        adapter = new GroupAdapter(getActivity());
        Binding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        Binding.srl.setEnableLoadmore(false);
        typeAdapter = new GroupTypeAdapter(getActivity());
        Binding.rv.setAdapter(typeAdapter);
    }

    @Override
    protected void setListeners() {
        // The nearby row is handled by this fragment's onClick.
        Binding.llNearby.setOnClickListener(this);
        Binding.srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The result comes back through getGroups, or through fail.
                viewModel.getGroups(Constant.userId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nearby:
                ActivityUtil.skipActivity(GroupNearbyActivity.class, null);
                break;
        }
    }

    @Override
    public void findGroups(Bean<List<Group>> bean) {
        // Code 0 with a non-empty list replaces the adapter data and caches each group in RongIM;
        // code 1003 clears the list; any other code, or an empty list, changes nothing.
        if (bean.getErrorCode() == 0) {
            if (bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
                adapter.setData(bean.getReturnObject());
                for (int i = 0; i < bean.getReturnObject().size(); i++) {
                    // Each group is cached in RongIM under its id and name.
                    io.rong.imlib.model.Group group = new io.rong.imlib.model.Group(bean.getReturnObject().get(i).getGroupId(), bean.getReturnObject().get(i).getGroupName(), Uri.parse(""));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }
            }
        } else if (bean.getErrorCode() == 1003) {
            adapter.setData(new ArrayList<Group>());
        }
        // The refresh ends as successful for every error code; only fail() reports failure.
        Binding.srl.finishRefresh(true);
    }

    @Override
    public void fail() {
        Binding.srl.finishRefresh(false);
    }

    @Override
    public void getGroups(Bean<List<GroupType>> bean) {
        if (bean.getErrorCode() == 0) {
            if (bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
                // group types 3 and 4 are not listed, but their groups are still cached below
                List<GroupType> groupTypes = new ArrayList<>();
                // Filtered copy: the response itself is left whole for the caching pass below.
                for (int i = 0; i < bean.getReturnObject().size(); i++) {
                    if (bean.getReturnObject().get(i).getGroupType() != 3 && bean.getReturnObject().get(i).getGroupType() != 4)
                        groupTypes.add(bean.getReturnObject().get(i));
                }
                // The static cache holds the same filtered list that the adapter shows.
                Constant.groupTypes = groupTypes;
                typeAdapter.setData(groupTypes);
                // The second pass walks the unfiltered response; for example, types 1, 3 and 4
                // show one row but cache the groups of all three. Null entries and empty group
                // lists are skipped.
                for (int i = 0; i < bean.getReturnObject().size(); i++) {
                    if (bean.getReturnObject().get(i) != null && bean.getReturnObject().get(i).getGroups() != null && bean.getReturnObject().get(i).getGroups().size() > 0) {
                        for (int j = 0; j < bean.getReturnObject().get(i).getGroups().size(); j++) {
                            io.rong.imlib.model.Group group = new io.rong.imlib.model.Group(bean.getReturnObject().get(i).getGroups().get(j).getGroupId(), bean.getReturnObject().get(i).getGroups().get(j).getGroupName(), Uri.parse(""));
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        }
                    }
                }
            }
        }
        // Ends the refresh as successful whatever the error code was.
        Binding.srl.finishRefresh(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseEvent bean) {
        // Only events with the refresh code and the message "group" apply here, and their position
        // is the type row to redraw.
        if (bean.getCode() == CodeConstant.Refresh_Adapter && bean.getMessage().equals("group")) typeAdapter.notifyItemChanged(bean.getPosition());
    }
}
