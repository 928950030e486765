/*
 * Loads and pages a list of nearby groups into a RecyclerView, using the current user's position
 * and search radius from Constant. Every request goes through the view model, and its reply comes
 * back through getNearbyGroups, or through fail() when the call itself fails. The page counter is
 * the only state shared between the pull gestures and those callbacks. A reply is filed as a
 * refresh or a load-more by looking at that counter, not by which gesture started it.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityGroupNearbyBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.constant.NumberConstant;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.view.adapter.GroupNearbyAdapter;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMGroupNearbyViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

public class GroupNearbyActivity extends BaseActivity<ActivityGroupNearbyBinding> implements IMContract.IMGroupNearbyView {
    /**
     * A 1-based page number. A value of 1 makes a reply replace the rows; anything higher makes it
     * append them.
     */
    private int page = 1;
    private GroupNearbyAdapter adapter;

    private IMContract.IMGroupNearbyViewModel viewModel;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_group_nearby;
    }

    @Override
    protected void init() {
        viewModel = (IMContract.IMGroupNearbyViewModel) Inject.init(this, IMGroupNearbyViewModel.class);
        TitleBar.init((LinearLayout) Binding.tb, "附近群组");
        adapter = new GroupNearbyAdapter(this);
        Binding.rv.setLayoutManager(new LinearLayoutManager(this));
        Binding.rv.setAdapter(adapter);
        // The first request is sent with page still 1, so its reply takes the replace branch in
        // getNearbyGroups.
        viewModel.getNearbyGroups(Constant.userId, Constant.latitude, Constant.longitude, Constant.radius, NumberConstant.PAGE_SIZE, page);
    }

    @Override
    protected void setListeners() {
        Binding.srl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is bumped before the request; fail() or an error reply steps it back,
                // so the next attempt asks for the same page again.
                page++;
                viewModel.getNearbyGroups(Constant.userId, Constant.latitude, Constant.longitude, Constant.radius, NumberConstant.PAGE_SIZE, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 sends the reply down the replace path and drops any load-more
                // progress.
                page = 1;
                viewModel.getNearbyGroups(Constant.userId, Constant.latitude, Constant.longitude, Constant.radius, NumberConstant.PAGE_SIZE, page);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getNearbyGroups(Bean<List<Group>> e) {
        // Example: after two load-mores, page is 3, and a reply lands in the append branch.
        if (page == 1) {
            // An error leaves the old rows in place and finishes the refresh as failed; an empty
            // first page clears them.
            if (e.getErrorCode() == 0 && e.getReturnObject() != null) {
                adapter.setData(e.getReturnObject());
            }
            Binding.srl.finishRefresh(e.getErrorCode() == 0);
        } else {
            // An empty but successful later page adds nothing and keeps the advanced counter; only
            // a non-zero error code steps it back.
            if (e.getErrorCode() == 0 && e.getReturnObject() != null && e.getReturnObject().size() > 0) {
                adapter.addData(e.getReturnObject());
            }
            else if (e.getErrorCode() != 0)
                page--;
            // This path always finishes load-more as successful; the failed state is reported only
            // from fail().
            Binding.srl.finishLoadmore(true);
        }
    }

    @Override
    public void fail() {
        // Refresh only needs closing, since it already set page to 1; a pending load-more also
        // undoes its increment.
        if (Binding.srl.isRefreshing()) {
            Binding.srl.finishRefresh(false);
        }
        if (Binding.srl.isLoading()) {
            page--;
            Binding.srl.finishLoadmore(false);
        }
    }
}
