/*
 * Lists groups as share targets, and tapping a row opens one confirmation popup that, on confirm,
 * sends the stored title, content, image URL and link to that group as a group conversation
 * through ShareUtil. The popup and its three text views are built once in the constructor and
 * shared by every row. Each row tap re-binds the confirm button to the tapped group, so the last
 * tapped row is the one that receives the share, while cancel only dismisses.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemShareGroupBinding;
import com.melvobex.imdemo.im.app.util.ShareUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;

import io.rong.imlib.model.Conversation;

public class ShareGroupAdapter extends BaseRecyclerViewAdapter<Group, ItemShareGroupBinding> {

    /**
     * One popup per adapter, created in the constructor and reused by all rows.
     */
    private CustomPopupWindow cpw;

    private TextView tvContent, tvConfirm, tvCancel;

    /**
     * Share payload fixed at construction; every send from this adapter uses these same four
     * values.
     */
    private String title, content, url, imageUrl;

    public ShareGroupAdapter(Activity context, String title, String content, String imageUrl, String url) {
        super(context);
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        // builder() runs before the getView lookups below, because the text views are read from
        // the built popup.
        cpw = new CustomPopupWindow(context).setContentView(R.layout.pw_im_group_hint_can).builder();
        tvContent = (TextView) cpw.getView(R.id.tv_content);
        tvContent.setText("确定要分享到当前群组？");
        tvConfirm = (TextView) cpw.getView(R.id.tv_confirm);
        tvCancel = (TextView) cpw.getView(R.id.tv_cancel);
        // Cancel does not depend on any row, so its listener is set once here and never replaced.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpw.dismiss();
            }
        });
    }

    @Override
    protected void show(ItemShareGroupBinding binding, final Group group, int position) {
        binding.setBean(group);
        // The listener captures this row's group, which is why group is final.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the shared confirm button is rebound to the group that was tapped
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cpw.dismiss();
                        ShareUtil.send(group.getGroupId(), Conversation.ConversationType.GROUP, title, content, imageUrl, url);
                    }
                });
                // Anchored on the tapped row's view and centred.
                cpw.showAtLocation(v, Gravity.CENTER, R.style.pupupwindow_center_scale);
            }
        });
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_share_group;
    }
}
