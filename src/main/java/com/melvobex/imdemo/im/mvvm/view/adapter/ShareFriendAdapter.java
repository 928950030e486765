/*
 * Lists friends to share a link card with. The constructor stores the title, content, image URL
 * and link, and builds one confirmation popup. Tapping a friend rebinds the popup's confirm
 * button. Confirming closes the popup and sends those four values to that friend in a private
 * conversation through ShareUtil.send.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemShareFriendBinding;
import com.melvobex.imdemo.im.app.util.ShareUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;

import io.rong.imlib.model.Conversation;

public class ShareFriendAdapter extends BaseRecyclerViewAdapter<Friend, ItemShareFriendBinding> {
    private CustomPopupWindow cpw;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;
    /**
     * These four values are passed unchanged to every send from this adapter.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String url;

    public ShareFriendAdapter(Activity activity, String title, String content, String imageUrl, String url) {
        super(activity);
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        // One popup for all rows; only its confirm handler changes per tap.
        cpw = new CustomPopupWindow(activity).setContentView(R.layout.pw_im_group_hint_can).builder();
        tvContent = (TextView) cpw.getView(R.id.tv_content);
        tvContent.setText("确定要分享给当前好友？");
        tvConfirm = (TextView) cpw.getView(R.id.tv_confirm);
        tvCancel = (TextView) cpw.getView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cpw.dismiss();
            }
        });
    }

    @Override
    protected void show(ItemShareFriendBinding binding, Friend friend, int position) {
        binding.setBean(friend);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaced on each tap, so confirm shares with the friend tapped last.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cpw.dismiss();
                        //发送
                        ShareUtil.send(friend.getUserId(), Conversation.ConversationType.PRIVATE, title, content, imageUrl, url);
                    }
                });
                // Shown centred with the scale animation style, anchored on the tapped row.
                cpw.showAtLocation(view, Gravity.CENTER, R.style.pupupwindow_center_scale);
            }
        });
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_share_friend;
    }
}
