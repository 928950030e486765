/*
 * Shows one group's details and lets the user rename, quit or dissolve it. init requests the group
 * by Constant.groupId. The getOne callback records whether the user owns the group and shows the
 * dissolve button for owners or the quit button for others, then chains getGroupMembers.
 * getGroupMembers fills the five-column grid and puts each member's name and avatar into the
 * RongIM user info cache. Three popups built once in initPW hold the confirm steps, and onClick
 * opens each one only for the matching role. A string event reloads the members, and Line events
 * update online status in place.
 */
package com.melvobex.imdemo.im.mvvm.view.activity;

import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ActivityGroupDetailsBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseActivity;
import com.melvobex.imdemo.im.mvvm.base.Inject;
import com.melvobex.imdemo.im.mvvm.contract.IMContract;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.model.bean.Line;
import com.melvobex.imdemo.im.mvvm.view.adapter.GroupDetailsAdapter;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;
import com.melvobex.imdemo.im.mvvm.viewmodel.IMGroupDetailsViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupDetailsActivity extends BaseActivity<ActivityGroupDetailsBinding> implements
        IMContract.IMGroupDetailsView {

    private IMContract.IMGroupDetailsViewModel viewModel;
    private GroupDetailsAdapter adapter;
    private CustomPopupWindow cpwName, cpwQuit, cpwDismiss;
    private TextView CNCancel, CNConfirm, CQCancel, CQConfirm, CDCancel, CDConfirm, CQContent,
            CDContent;
    private EditText CNEt;
    /**
     * Holds the last member list from getGroupMembers. The online-status handler matches user ids
     * against it and uses its positions as adapter positions.
     */
    private List<Friend> friends;
    /**
     * Stays false until getOne succeeds, so before then only the quit branch's check in onClick
     * passes.
     */
    private boolean isGroupOwner;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void init() {
        viewModel = (IMContract.IMGroupDetailsViewModel) Inject.init(this, IMGroupDetailsViewModel.class);

        TitleBar.init((LinearLayout) Binding.tb, "群组信息");

        adapter = new GroupDetailsAdapter(this);
        // Five members per grid row.
        Binding.rv.setLayoutManager(new GridLayoutManager(this, 5));
        Binding.rv.setAdapter(adapter);

        // Only the group itself is requested here. Members load after getOne succeeds, so
        // adapter.setType runs before adapter.setData.
        viewModel.getOne(Constant.userId, Constant.groupId);

        initPW();
    }

    private void initPW() {
        cpwName = new CustomPopupWindow(this).setContentView(R.layout.pw_im_group_name).builder();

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
                // Strips every space, not only the ends, so an all-space name becomes empty and is
                // refused with a toast.
                String s = CNEt.getText().toString().trim().replace(" ", "");

                if (s != null && !s.equals("")) {
                    cpwName.dismiss();

                    // After success, the edit callback reloads the group through getOne so the new
                    // name is shown.
                    viewModel.edit(Constant.userId, Constant.groupId, s);
                } else {
                    ToastUtil.ToastShow_Short("名称不能为空");
                }
            }
        });

        // The quit and dissolve popups share one layout and differ only in their content text and
        // in the view model call behind confirm.
        cpwQuit = new CustomPopupWindow(this).setContentView(R.layout.pw_im_group_hint_can).builder();
        CQContent = (TextView) cpwQuit.getView(R.id.tv_content);
        CQContent.setText("确定要退出该群组？");
        CQCancel = (TextView) cpwQuit.getView(R.id.tv_cancel);
        CQConfirm = (TextView) cpwQuit.getView(R.id.tv_confirm);

        CQCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpwQuit.dismiss();
            }
        });

        CQConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes at once, and the screen finishes only if the quit callback
                // reports success.
                cpwQuit.dismiss();

                viewModel.quit(Constant.userId, Constant.groupId);
            }
        });

        cpwDismiss = new CustomPopupWindow(this).setContentView(R.layout.pw_im_group_hint_can)
                .builder();
        CDContent = (TextView) cpwDismiss.getView(R.id.tv_content);
        CDContent.setText("确定要解散该群组？");
        CDCancel = (TextView) cpwDismiss.getView(R.id.tv_cancel);
        CDConfirm = (TextView) cpwDismiss.getView(R.id.tv_confirm);

        CDCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpwDismiss.dismiss();
            }
        });

        CDConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpwDismiss.dismiss();

                viewModel.dismiss(Constant.userId, Constant.groupId);
            }
        });
    }

    @Override
    protected void setListeners() {
        Binding.rl.setOnClickListener(this);
        Binding.bQuit.setOnClickListener(this);
        Binding.bDissolve.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // Renaming needs ownership, so a tap by a member does nothing.
                if (isGroupOwner) {
                    CNEt.setText("");
                    cpwName.showAtLocation(view, Gravity.CENTER, R.style.pupupwindow_center_scale);
                }
                break;

            case R.id.b_quit:
                // Quitting is for members only and dissolving for the owner only, matching the
                // button getOne made visible.
                if (!isGroupOwner) {
                    cpwQuit.showAtLocation(view, Gravity.CENTER, R.style.pupupwindow_center_scale);
                }
                break;

            case R.id.b_dissolve:
                if (isGroupOwner) {
                    cpwDismiss.showAtLocation(view, Gravity.CENTER, R.style.pupupwindow_center_scale);
                }
                break;
        }
    }

    @Override
    public void getOne(Bean<Group> bean) {
        if (bean.getErrorCode() == 0) {
            // Every successful load updates the shared chat title and posts the group-name refresh
            // string, including reloads after a rename.
            Constant.chatTitle = bean.getReturnObject().getGroupName();

            EventUtil.post("刷新群名称");

            Binding.ll.setVisibility(View.VISIBLE);

            Binding.tvName.setText(bean.getReturnObject().getGroupName());

            isGroupOwner = bean.getReturnObject().isGroupOwner();

            if (isGroupOwner) {
                Binding.bDissolve.setVisibility(View.VISIBLE);
            } else {
                Binding.bQuit.setVisibility(View.VISIBLE);
            }

            // For the group held in Constant.exclusiveGroup, the shared copy takes the fresh name.
            // Both the quit and dissolve buttons are hidden, overriding the choice just made
            // above.
            if (Constant.exclusiveGroup != null && Constant.exclusiveGroup.getGroupId().equals
                    (Constant.groupId)) {
                Constant.exclusiveGroup.setGroupName(bean.getReturnObject().getGroupName());

                Binding.bDissolve.setVisibility(View.GONE);
                Binding.bQuit.setVisibility(View.GONE);
            }

            adapter.setType(bean.getReturnObject().getType());

            // Members load only after the group loads with error code 0, so a failed group load
            // leaves the grid empty.
            viewModel.getGroupMembers(Constant.userId, Constant.groupId);
        }
    }

    @Override
    public void getGroupMembers(Bean<List<Friend>> bean) {
        if (bean.getErrorCode() == 0) {
            // A null or empty member list leaves friends, the adapter and the RongIM cache
            // unchanged.
            if (bean.getReturnObject() != null && bean.getReturnObject().size() > 0) {
                friends = bean.getReturnObject();

                adapter.setData(bean.getReturnObject());

                for (int i = 0; i < bean.getReturnObject().size(); i++) {
                    Uri uri;

                    // A null head image and an empty one both lead to Uri.parse(""), so a missing
                    // image never reaches Uri.parse as null.
                    if (bean.getReturnObject().get(i).getHeadImg() == null || bean.getReturnObject
                            ().get(i).getHeadImg().equals("")) {
                        uri = Uri.parse("");
                    } else {
                        uri = Uri.parse(bean.getReturnObject().get(i).getHeadImg());
                    }

                    String name;

                    // getNickname() gives "" for a null nickname, so both fall back to the user name.
                    if (bean.getReturnObject().get(i).getNickname().equals("")) {
                        name = bean.getReturnObject().get(i).getUserName();
                    } else {
                        name = bean.getReturnObject().get(i).getNickname();
                    }

                    UserInfo userInfo = new UserInfo(bean.getReturnObject().get(i).getUserId(),
                            name, uri);

                    // Updates RongIM's cached name and avatar for this member's user id.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }
        }
    }

    @Override
    public void edit(Bean<Boole> bean) {
        if (bean.getErrorCode() == 0) {
            // Success needs both error code 0 and a true flag. Otherwise nothing happens, not even
            // a toast.
            if (bean.getReturnObject().getFlag()) {
                ToastUtil.ToastShow_Short("群名称修改成功");

                EventUtil.post("刷新群组列表");

                // Reloading the group also re-posts the title refresh and requests the members
                // again.
                viewModel.getOne(Constant.userId, Constant.groupId);
            }
        }
    }

    @Override
    public void quit(Bean<Boole> bean) {
        if (bean.getErrorCode() == 0) {
            if (bean.getReturnObject().getFlag()) {
                // Posts the quit event and closes the screen, then removes the group's local
                // RongIM conversation by Constant.groupId.
                EventUtil.post("退出群组");

                finish();

                RongIM.getInstance().getRongIMClient().removeConversation(Conversation
                        .ConversationType.GROUP, Constant.groupId);
            }
        }
    }

    @Override
    public void dismiss(Bean<Boole> bean) {
        if (bean.getErrorCode() == 0) {
            if (bean.getReturnObject().getFlag()) {
                // Same order as quit: the event is posted, the screen finishes, and then the local
                // group conversation is removed.
                EventUtil.post("解散群组");

                finish();

                RongIM.getInstance().getRongIMClient().removeConversation(Conversation
                        .ConversationType.GROUP, Constant.groupId);
            }
        }
    }

    @Override
    public void onEvent(String message) {
        // Overrides the base class's string event hook. Only the member-list refresh string causes
        // a reload, and the invite screen posts that string after a successful invite.
        if (message.equals("刷新群组成员列表")) {
            viewModel.getGroupMembers(Constant.userId, Constant.groupId);
        }
    }

    // 处理好友状态是否在线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Line line) {
        // Sets a member's status to 0 when online and to 1 when offline. The loop index into
        // friends is used as the adapter row, so this relies on the adapter holding members in the
        // same order as friends; getGroupMembers fills both from the same list. The loop does not
        // stop at the first match, so duplicate ids each get updated.
        if (friends != null && friends.size() > 0) {
            for (int i = 0; i < friends.size(); i++) {
                if (line.getUserId().equals(friends.get(i).getUserId())) {
                    if (line.isOnLine()) {
                        adapter.getData().get(i).setOnlineStatus(0);
                    } else {
                        adapter.getData().get(i).setOnlineStatus(1);
                    }

                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
}
