/*
 * Searches for users to add as friends, a page at a time, and lists them. A query comes from the
 * search key or button after trimming and removing every space, and it resets paging to page 1.
 * Pull-to-refresh repeats the last query from page 1, and load-more asks for the next page. The
 * view model answers through search(), which replaces the list for page 1 and appends for later
 * pages, or through fail(), which ends whichever animation is running. page and s are shared by
 * all these paths.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityFriendAddBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.constant.NumberConstant;
import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.app.util.ViewUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.view.adapter.FriendAddAdapter;
import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.TextCorner;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMFriendAddViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class FriendAddActivity extends BaseActivity<ActivityFriendAddBinding> implements IMContract.IMFriendAddView {
    /**
     * 1-based number of the page last requested.
     */
    private int page=1;
    /**
     * Last submitted query. While it is empty, refresh and load-more end at once as failed.
     */
    private String s="";
    private FriendAddAdapter adapter;
    private IMContract.IMFriendAddViewModel viewModel;
    @Override
    protected int setContentLayout() {
        return R.layout.activity_friend_add;
    }

    @Override
    protected void init() {
        viewModel=(IMContract.IMFriendAddViewModel)Inject.init(this,IMFriendAddViewModel.class);
        TitleBar.init((LinearLayout) Binding.tb,"添加好友");
        TitleBar.addCorner(new TextCorner("联系人", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.skipActivity(ContactActivity.class,null);
            }
        }));
        adapter=new FriendAddAdapter(this);
        Binding.rv.setLayoutManager(new LinearLayoutManager(this));
        Binding.rv.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        Binding.tvSearch.setOnClickListener(this);
        Binding.ivEmpty.setOnClickListener(this);
        Binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Example: "  ab c " becomes "abc".
                    s= Binding.etSearch.getText().toString().trim().replace(" ","");
                    if (s!=null&&!s.equals("")){
                        page=1;
                        viewModel.search(Constant.userId,s,NumberConstant.PAGE_SIZE,page);
                        ViewUtil.turnOffKeyboard(getActivity());
                    }
                    else{
                        ToastUtil.ToastShow_Short("搜索内容不能为空");

                    }
                    // True consumes the search action, even when the query is empty and only a
                    // toast appears. Other editor actions return false and get default handling.
                    return true;
                }
                return false;
            }
        });
        Binding.srl.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (!s.equals("")){
                    // page is advanced before the request and is rolled back on failure, so a
                    // failed load-more retries that page on the next attempt.
                    page++;
                    viewModel.search(Constant.userId,s,NumberConstant.PAGE_SIZE,page);
                }
                else
                    Binding.srl.finishLoadmore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!s.equals("")){
                    // Refresh always starts over at page 1, so search() replaces the list.
                    page=1;
                    viewModel.search(Constant.userId,s,NumberConstant.PAGE_SIZE,page);
                }
                else
                    Binding.srl.finishRefresh(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                s=Binding.etSearch.getText().toString().trim().replace(" ","");
                if (s!=null&&!s.equals("")){
                    page=1;
                    viewModel.search(Constant.userId,s,NumberConstant.PAGE_SIZE,page);
                    ViewUtil.turnOffKeyboard(getActivity());
                }
                else
                    ToastUtil.ToastShow_Short("搜索内容不能为空");

                break;
            case R.id.iv_empty:
                // Only clears the text. s keeps the last query, so a refresh still repeats it.
                Binding.etSearch.setText("");
                break;
        }
    }

    @Override
    public void search(Bean<List<Friend>> bean) {
        // An empty or failed first page clears the previous results; a failed one marks the
        // refresh as failed.
        if (page==1) {
            if (bean.getErrorCode()==0&&bean.getReturnObject()!=null&&bean.getReturnObject().size()>0){
                adapter.setData(bean.getReturnObject());
            }
            else
                adapter.setData(new ArrayList<Friend>());
            // The list is already replaced, so the refresh animation ends either way, marked
            // failed if the server reported an error.
            Binding.srl.finishRefresh(bean.getErrorCode()==0);
        }
        else{
            // An empty successful page keeps page as it is. Only an error rolls it back.
            if (bean.getErrorCode()==0&&bean.getReturnObject()!=null&&bean.getReturnObject().size()>0){
                adapter.addData(bean.getReturnObject());
            }
            else if (bean.getErrorCode()!=0)
                page--;
            Binding.srl.finishLoadmore(true);
        }
    }

    @Override
    public void fail() {
        // Checks which animation is running, since one fail() serves both the refresh and the
        // load-more requests.
        if (Binding.srl.isRefreshing())
            Binding.srl.finishRefresh(false);
        if (Binding.srl.isLoading()) {
            // The guard keeps page at 1 or above.
            if (page>1)
                page--;
            Binding.srl.finishLoadmore(false);
        }
    }
}
