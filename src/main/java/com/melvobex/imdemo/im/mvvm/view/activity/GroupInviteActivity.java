/*
 * Lets the user invite friends who are not yet in the current group. init requests the friend
 * list, and findFriends drops anyone whose id appears in Constant.groupFriends before showing the
 * rest. The title-bar confirm joins the selected ids and calls viewModel.invite for
 * Constant.groupId. A successful invite posts the member refresh string that the details screen
 * listens for, then closes.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityGroupInviteBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.view.adapter.GroupFriendAdapter;
import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.TextCorner;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMGroupInviteViewModel;

import java.util.ArrayList;
import java.util.List;

public class GroupInviteActivity extends BaseActivity<ActivityGroupInviteBinding> implements
        IMContract.IMGroupInviteView {

    private IMContract.IMGroupInviteViewModel viewModel;
    private GroupFriendAdapter adapter;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_group_invite;
    }

    @Override
    protected void init() {
        viewModel = (IMContract.IMGroupInviteViewModel) Inject.init(this, IMGroupInviteViewModel.class);

        TitleBar.init((LinearLayout) Binding.tb, "邀请好友");
        TitleBar.addCorner(new TextCorner("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike group creation, the current user's id is not added. An empty result means
                // nothing was selected.
                String members = getStr(adapter.getSelect());

                if (members.equals("")) {
                    ToastUtil.ToastShow_Short("请先选择好友");
                } else {
                    viewModel.invite(Constant.userId, Constant.groupId, members);
                }
            }
        }));

        adapter = new GroupFriendAdapter(this);
        Binding.rv.setLayoutManager(new LinearLayoutManager(this));
        Binding.rv.setAdapter(adapter);

        viewModel.findFriends(Constant.userId);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void invite(Bean<Boole> bean) {
        // With error code 0 the member refresh string is posted before closing. Otherwise the
        // screen stays open with its selection.
        if (bean.getErrorCode() == 0) {
            EventUtil.post("刷新群组成员列表");

            finish();
        }
    }

    @Override
    public void findFriends(Bean<List<Friend>> bean) {
        if (bean.getErrorCode() == 0) {
            if (bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
                List<Friend> list = getFriends(bean.getReturnObject());

                // When every friend is already a member the filtered list is empty and a toast
                // says so. A null or empty server list shows neither the list nor the toast.
                if (list.size() > 0) {
                    adapter.setData(list);
                } else {
                    ToastUtil.ToastShow_Short("您所有的好友都已经在群里啦！");
                }
            }
        }
    }

    /**
     * For ids a, b and c this gives "a,b,c". A single id gives just that id, and an empty list
     * gives "".
     */
    private String getStr(List<Friend> list) {
        String str = "";

        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                str += list.get(i).getUserId() + ",";
            } else {
                str += list.get(i).getUserId();
            }
        }

        return str;
    }

    /**
     * Keeps, in their original order, the friends whose user id matches no entry in
     * Constant.groupFriends. For example, friends a, b and c with group members b and x give [a,
     * c]. Each friend is compared with every member, so the cost grows with both list sizes.
     */
    private List<Friend> getFriends(List<Friend> list) {
        List<Friend> friends = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            boolean flag = false;

            for (int j = 0; j < Constant.groupFriends.size(); j++) {
                if (list.get(i).getUserId().equals(Constant.groupFriends.get(j).getUserId())) {
                    flag = true;
                }
            }

            if (!flag) {
                friends.add(list.get(i));
            }
        }

        return friends;
    }
}
