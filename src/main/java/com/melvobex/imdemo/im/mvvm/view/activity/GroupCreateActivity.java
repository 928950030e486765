/*
 * Lets the user pick friends and name a new group, then opens that group's chat. init wires the
 * title bar's confirm corner, the friend list adapter and the name popup, then asks the view model
 * for the friend list, which findFriends puts into the adapter. Confirming in the title bar joins
 * the selected ids into the members field. The popup's confirm then sends members with the entered
 * name through viewModel.createGroup. The createGroup callback stores the new group in the shared
 * Constant fields before starting the chat and closing.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityGroupCreateBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.view.adapter.GroupFriendAdapter;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;
import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.TextCorner;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMGroupCreateViewModel;

import io.rong.imkit.RongIM;

import java.util.List;

public class GroupCreateActivity extends BaseActivity<ActivityGroupCreateBinding> implements
        IMContract.IMGroupCreateView {

    private IMContract.IMGroupCreateViewModel viewModel;
    private GroupFriendAdapter adapter;
    private CustomPopupWindow cpwName;
    private TextView CNCancel, CNConfirm;
    private EditText CNEt;
    /**
     * Comma-joined user ids built when the title-bar confirm is tapped and read later by the
     * popup's confirm handler, so the popup sends the selection made just before it opened.
     */
    private String members;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_group_create;
    }

    @Override
    protected void init() {
        viewModel = (IMContract.IMGroupCreateViewModel) Inject.init(this, IMGroupCreateViewModel.class);

        TitleBar.init((LinearLayout) Binding.tb, "创建群组");
        TitleBar.addCorner(new TextCorner("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getStr returns "" only when nothing is selected, so the empty check below is the
                // guard against creating a group with no chosen friends.
                members = getStr(adapter.getSelect());

                if (members.equals("")) {
                    ToastUtil.ToastShow_Short("请先选择好友");
                } else {
                    // Clears any name left from an earlier attempt before the popup opens again.
                    CNEt.setText("");
                    cpwName.showAtLocation(v, Gravity.CENTER, R.style.pupupwindow_center_scale);
                }
            }
        }));

        adapter = new GroupFriendAdapter(this);
        Binding.rv.setLayoutManager(new LinearLayoutManager(this));
        Binding.rv.setAdapter(adapter);

        viewModel.findFriends(Constant.userId);

        initPW();
    }

    private void initPW() {
        cpwName = new CustomPopupWindow(this).setContentView(R.layout.pw_im_group_create).builder();

        CNEt = (EditText) cpwName.getView(R.id.et_name);
        CNCancel = (TextView) cpwName.getView(R.id.tv_cancel);
        CNConfirm = (TextView) cpwName.getView(R.id.tv_confirm);

        CNCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpwName.dismiss();
            }
        });

        CNConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips every space, not only the ends, so "  my group " becomes "mygroup", and
                // an all-space name ends up empty and is refused below.
                String s = CNEt.getText().toString().trim().replace(" ", "");

                if (s != null && !s.equals("")) {
                    cpwName.dismiss();

                    viewModel.createGroup(Constant.userId, s, members);
                } else {
                    ToastUtil.ToastShow_Short("名称不能为空");
                }
            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void createGroup(Bean<Group> bean) {
        // A non-zero error code does nothing here: the name popup is already closed and this
        // screen stays open.
        if (bean.getErrorCode() == 0) {
            // Stores the new group as the current chat in the shared Constant fields, with
            // chatType 1, before the chat is started.
            Constant.chatTitle = bean.getReturnObject().getGroupName();
            Constant.groupId = bean.getReturnObject().getGroupId();
            Constant.chatType = 1;
            Constant.chatId = bean.getReturnObject().getGroupId();

            RongIM.getInstance().startGroupChat(this, bean.getReturnObject().getGroupId(), bean
                    .getReturnObject().getGroupName());

            // Posts the group-list refresh string as an event, then closes this screen.
            EventUtil.post("刷新群组列表");

            finish();
        }
    }

    @Override
    public void findFriends(Bean<List<Friend>> bean) {
        if (bean.getErrorCode() == 0) {
            // A null or empty friend list leaves the adapter unchanged.
            if (bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
                adapter.setData(bean.getReturnObject());
            }
        }
    }

    /**
     * Puts the current user's id first, then the selected friends' ids, joined by commas. With
     * Constant.userId me and selected ids a and b the result is "me,a,b". An empty list gives "".
     */
    private String getStr(List<Friend> list) {
        String str = "";

        if (list.size() > 0) {
            str += Constant.userId + ",";
        }

        for (int i = 0; i < list.size(); i++) {
            if (i != list.size() - 1) {
                str += list.get(i).getUserId() + ",";
            } else {
                str += list.get(i).getUserId();
            }
        }

        return str;
    }
}
