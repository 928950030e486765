/*
 * Lists nearby groups with the swipe action turned off. Tapping a row opens a shared confirmation
 * popup, and confirming asks the model to join that group. On error code 0 it records the joined
 * group as the current chat in the Constant fields, opens the group chat and posts a group-list
 * refresh. On failure it shows a toast. The popup is built once in the constructor, and each tap
 * rebinds its confirm button to the tapped group.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemGroupBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;

import io.rong.imkit.RongIM;

/**
 * 附近群组
 */
public class GroupNearbyAdapter extends BaseRecyclerViewAdapter<Group, ItemGroupBinding> {
    private IMModel model = new IMModel();
    private CustomPopupWindow cpw;
    private TextView content;
    private TextView cancel;
    private TextView confirm;

    public GroupNearbyAdapter(Activity activity) {
        super(activity);
        // Built once; its text and the cancel handler are set here and never change per row.
        cpw = new CustomPopupWindow(activity).setContentView(R.layout.pw_im_group_hint_can).builder();
        content = (TextView) cpw.getView(R.id.tv_content);
        content.setText("确定要加入该群组？");
        cancel = (TextView) cpw.getView(R.id.tv_cancel);
        confirm = (TextView) cpw.getView(R.id.tv_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cpw.dismiss();
            }
        });
    }

    @Override
    protected void show(ItemGroupBinding binding, Group group, int position) {
        // Rows share the item_group layout with GroupAdapter; swipe is disabled on its sml view in
        // this list.
        binding.sml.setSwipeEnable(false);
        binding.setBean(group);
        binding.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaced on each tap, so confirm always joins the group of the row tapped last.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cpw.dismiss();
                        new Launcher<>().start(model.join(Constant.userId, group.getGroupId()), new Launcher.Receiver<Bean<Group>>() {
                            @Override
                            public void onSuccess(Bean<Group> groupBean) {
                                if (groupBean.getErrorCode() == 0) {
                                    // Stores the returned group's name and id plus chatType 1 in
                                    // the static Constant fields before the chat opens.
                                    Constant.chatTitle = groupBean.getReturnObject().getGroupName();
                                    Constant.groupId = groupBean.getReturnObject().getGroupId();
                                    Constant.chatType = 1;
                                    Constant.chatId = groupBean.getReturnObject().getGroupId();
                                    // The chat is started with the row's group id but the returned
                                    // group's name.
                                    RongIM.getInstance().startGroupChat(activity, group.getGroupId(), groupBean.getReturnObject().getGroupName());
                                    // Posts the same string event that GroupAdapter sends after a
                                    // category change.
                                    EventUtil.post("刷新群组列表");
                                }
                            }

                            @Override
                            public void onFail(Bean<Group> e) {
                                ToastUtil.ToastShow_Short("群组加入失败");
                            }
                        });
                    }
                });
                // Shown centred with the scale animation style, anchored on the tapped row.
                cpw.showAtLocation(v, Gravity.CENTER, R.style.pupupwindow_center_scale);
            }
        });
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_group;
    }
}
