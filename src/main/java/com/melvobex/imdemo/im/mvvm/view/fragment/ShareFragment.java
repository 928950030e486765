/*
 * Shows a list of friends or groups to share a titled link with, chosen by the type given to
 * newInstance. init builds the view model and sets a vertical list. For type 0 it installs a
 * friend adapter and requests the friends of Constant.userId; for type 1 it installs a group
 * adapter and requests the groups. The findFriends and findGroups callbacks hand a good, non-empty
 * result to whichever adapter exists, and the callback whose adapter is null does nothing.
 */
package com.melvobex.imdemo.im.mvvm.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.FragmentShareBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.mvvm.base.BaseFragment;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.view.adapter.ShareFriendAdapter;
import com.melvobex.imdemo.im.mvvm.view.adapter.ShareGroupAdapter;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMShareViewModel;

import java.util.List;

public class ShareFragment extends BaseFragment<FragmentShareBinding> implements IMContract.IMShareView {

    private IMContract.IMShareViewModel viewModel;
    /**
     * 0 selects friends and 1 selects groups; any other value leaves the list without an adapter
     * and sends no request.
     */
    private int type;
    private String title;
    private String content;
    private String imageUrl;
    private String url;

    private ShareFriendAdapter friendAdapter;
    private ShareGroupAdapter groupAdapter;

    /**
     * Stores the share payload on the new instance; init later passes title, content, imageUrl and
     * url unchanged to the adapter it creates.
     */
    public static ShareFragment newInstance(int type, String title, String content, String imageUrl, String url){
        ShareFragment fragment = new ShareFragment();
        fragment.type = type;
        fragment.title = title;
        fragment.content = content;
        fragment.imageUrl = imageUrl;
        fragment.url = url;
        return fragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_share;
    }

    @Override
    protected void init() {
        viewModel = (IMContract.IMShareViewModel) Inject.init(this, IMShareViewModel.class);

        Binding.rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        if (type == 0){
            friendAdapter = new ShareFriendAdapter(getActivity(),title, content, imageUrl, url);
            Binding.rv.setAdapter(friendAdapter);
            viewModel.findFriends(Constant.userId);
        }else if (type == 1){
            groupAdapter = new ShareGroupAdapter(getActivity(),title, content, imageUrl, url);
            Binding.rv.setAdapter(groupAdapter);
            viewModel.findGroups(Constant.userId);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void findFriends(Bean<List<Friend>> bean){
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null && bean.getReturnObject().size() > 0 && friendAdapter != null){
            friendAdapter.setData(bean.getReturnObject());
        }
    }

    @Override
    public void findGroups(Bean<List<Group>> bean) {
        if (bean.getErrorCode() == 0 && bean.getReturnObject() != null && bean.getReturnObject().size() > 0 && groupAdapter != null){
            groupAdapter.setData(bean.getReturnObject());
        }
    }
}
