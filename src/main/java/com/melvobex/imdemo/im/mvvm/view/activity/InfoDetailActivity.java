/*
 * Shows one user's profile, found from the friendId extra, and depending on the relationship
 * offers to edit a remark name, send a friend request, or open a private chat. The profile load
 * and the remark save go through the view model, and their replies both end in initData, which
 * fills the views and picks which actions are visible. The friend request and the chat check call
 * IMModel directly through Launcher with inline receivers. The remarks field carries the last
 * shown remark into the edit popup.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityInfoDetailBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMInfoDetailViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class InfoDetailActivity extends BaseActivity<ActivityInfoDetailBinding> implements IMContract.IMInfoDetailView {
    private String friendId;
    /**
     * Starts empty and is set only by initData when the user has a non-empty nickname; it
     * pre-fills the remark editor.
     */
    private String remarks = "";

    private CustomPopupWindow cpwName;
    private TextView CNCancel;
    private TextView CNConfirm;
    private EditText CNEt;

    private IMContract.IMInfoDetailViewModel viewModel;
    /**
     * Used directly for the friend request and the friendship check, which do not go through the
     * view model.
     */
    private IMModel model;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void init() {
        model = new IMModel();
        viewModel = (IMContract.IMInfoDetailViewModel) Inject.init(this, IMInfoDetailViewModel.class);
        TitleBar.init((LinearLayout) Binding.tb, "详细资料");
        // Requires the launching intent to carry extras with a friendId; getExtras() returns null
        // when no extras were set, which would throw here.
        friendId = getIntent().getExtras().getString("friendId");
        // The popup and its views are built before any request, so onClick can use CNEt and
        // cpwName as soon as the layout shows the remark row.
        initPW();
        viewModel.getInfo(Constant.userId, friendId);
    }

    private void initPW() {
        // Built once and reused for every edit; the cancel and confirm listeners are attached only
        // here.
        cpwName = new CustomPopupWindow(this).setContentView(R.layout.pw_im_info_remarks).builder();
        CNEt = (EditText) cpwName.getView(R.id.et_remarks);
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
                // Trims and then strips every ordinary space, so "  a b " becomes "ab". This local
                // shadows the field, which changes only after the server reply reaches initData.
                String remarks = CNEt.getText().toString().trim().replace(" ", "");
                if (remarks == null || remarks.equals("")) {
                    ToastUtil.ToastShow_Short("备注不能为空");
                } else {
                    cpwName.dismiss();
                    // The popup closes before the request; the outcome arrives later in
                    // setRemarks, and the view model produces no callback here for a failure.
                    viewModel.setRemarks(Constant.userId, friendId, remarks);
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        Binding.llRemarks.setOnClickListener(this);
        Binding.bApply.setOnClickListener(this);
        Binding.bSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_remarks) {
            // Pre-fills the editor with the last remark shown, or leaves it empty if none has been
            // set.
            CNEt.setText(remarks);
            cpwName.showAtLocation(v, Gravity.CENTER, R.style.pupupwindow_center_scale);
        } else if (id == R.id.b_apply) {
            new Launcher<Bean<Boole>>().start(model.add(Constant.userId, friendId), new Launcher.Receiver<Bean<Boole>>() {
                @Override
                public void onSuccess(Bean<Boole> e) {
                    // Success is shown only when the error code is 0 and the returned flag is
                    // true; any other reply stays silent.
                    if (e.getErrorCode() == 0 && e.getReturnObject().getFlag()) {
                        ToastUtil.ToastShow_Short("好友申请成功");
                    }
                }

                @Override
                public void onFail(Bean<Boole> e) {
                    ToastUtil.ToastShow_Short("好友申请失败");
                }
            });
        } else if (id == R.id.b_send) {
            new Launcher<Bean<Friend>>().start(model.isFriends(Constant.userId, friendId), new Launcher.Receiver<Bean<Friend>>() {
                @Override
                public void onSuccess(Bean<Friend> e) {
                    // A non-zero code is taken to mean the chat cannot be opened, so the else
                    // branch removes the local private conversation instead.
                    if (e.getErrorCode() == 0) {
                        Uri uri;
                        // A missing or empty avatar becomes Uri.parse(""), so UserInfo always
                        // receives a non-null Uri.
                        if (e.getReturnObject().getHeadImg() == null || e.getReturnObject().getHeadImg().equals("")) {
                            uri = Uri.parse("");
                        } else {
                            uri = Uri.parse(e.getReturnObject().getHeadImg());
                        }
                        String name;
                        // Prefers the nickname and falls back to the user name when it is empty,
                        // the same rule initData uses for the title line.
                        if (e.getReturnObject().getNickname().equals("")) {
                            name = e.getReturnObject().getUserName();
                        } else {
                            name = e.getReturnObject().getNickname();
                        }
                        UserInfo userInfo = new UserInfo(e.getReturnObject().getUserId(), name, uri);
                        // Refreshing Rong's cached user info before starting the chat lets the
                        // chat screen use this name and avatar.
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        RongIM.getInstance().startPrivateChat(getActivity(), e.getReturnObject().getUserId(), name);
                    } else {
                        RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE, friendId);
                    }
                }

                @Override
                public void onFail(Bean<Friend> e) {
                    ToastUtil.ToastShow_Short("获取好友信息失败");
                }
            });
        }
    }

    @Override
    public void getInfo(Bean<Friend> e) {
        // Only initData makes the ll container visible, so an error reply leaves the profile area
        // as the layout declared it.
        if (e.getErrorCode() == 0) {
            initData(e);
        }
    }

    @Override
    public void setRemarks(Bean<Friend> e) {
        if (e.getErrorCode() == 0) {
            // Two string events tell other screens to reload their friend and group-member lists
            // so they show the new remark.
            EventUtil.post("刷新好友列表");
            EventUtil.post("刷新群组成员列表");
            ToastUtil.ToastShow_Short("备注修改成功");
            // The reply carries the updated Friend, so the screen is redrawn and the remarks field
            // picks up the new value.
            initData(e);
        }
    }

    private void initData(Bean<Friend> e) {
        Binding.ll.setVisibility(View.VISIBLE);
        // The bound bean fills the data-bound fields first; the lines below then set the name,
        // nickname and phone text by hand.
        Binding.setBean(e.getReturnObject());
        // A non-empty nickname becomes the main name, with the user name shown below it as the
        // nickname line.
        if (e.getReturnObject().getNickname().equals("")) {
            Binding.tvUsername.setText(e.getReturnObject().getUserName());
            Binding.tvNickname.setVisibility(View.GONE);
        } else {
            remarks = e.getReturnObject().getNickname();
            Binding.tvUsername.setText(e.getReturnObject().getNickname());
            Binding.tvNickname.setVisibility(View.VISIBLE);
            Binding.tvNickname.setText("昵称：" + e.getReturnObject().getUserName());
        }
        Binding.tvPhone.setText("手机号：" + e.getReturnObject().getMobile());
        // Three cases: for the user's own profile every action is hidden; when myFriend is 1, chat
        // and remark are shown; otherwise only the friend request is offered.
        if (e.getReturnObject().getUserId().equals(Constant.userId)) {
            Binding.bApply.setVisibility(View.GONE);
            Binding.bSend.setVisibility(View.GONE);
            Binding.llRemarks.setVisibility(View.GONE);
        } else if (e.getReturnObject().getMyFriend() == 1) {
            Binding.bApply.setVisibility(View.GONE);
            Binding.bSend.setVisibility(View.VISIBLE);
            Binding.llRemarks.setVisibility(View.VISIBLE);
        } else {
            Binding.bApply.setVisibility(View.VISIBLE);
            Binding.bSend.setVisibility(View.GONE);
            Binding.llRemarks.setVisibility(View.GONE);
        }
    }
}
