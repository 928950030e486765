/*
 * Shows a group's members as a grid of avatars with names, each avatar sized to a fifth of the
 * usable screen width. Tapping a member opens their profile, and a long press opens a shared
 * confirmation popup to kick them from the group in Constant.groupId. On success the member's cell
 * is removed. Unless type is 4, one extra cell is appended at the end as an add button. That
 * button stores the current list in Constant.groupFriends and opens the invite screen. The popup
 * and its child views are built once in the constructor, and each long press rebinds the confirm
 * button to the pressed member.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemGroupDetailsBinding;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.SizeUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.app.util.ViewUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.base.BaseViewHolder;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.view.activity.GroupInviteActivity;
import com.melvobex.imdemo.im.mvvm.view.activity.InfoDetailActivity;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;

public class GroupDetailsAdapter extends BaseRecyclerViewAdapter<Friend, ItemGroupDetailsBinding> {
    /**
     * Avatar height in pixels: (window width − 120dp) / 5. For example, a 1080px-wide window at
     * density 3 gives (1080 − 360) / 5 = 144.
     */
    private int itemWidth;//图标宽高
    private CustomPopupWindow cpw;
    private IMModel model;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvHint;
    private TextView tvConfirm;
    private TextView tvCancel;
    /**
     * Display mode set by the caller; the value 4 removes the trailing add cell from both the
     * count and the binding.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public GroupDetailsAdapter(Activity activity) {
        super(activity);
        //初始化图标宽度
        itemWidth = (ViewUtil.getWinddowWidth(activity) - SizeUtil.dip2px(BaseAppliction.getContext(), 120)) / 5;
        model = new IMModel();
        // One popup for the whole adapter. Its image, name and button views are fetched once below
        // and reused for every member.
        cpw = new CustomPopupWindow(activity).setContentView(R.layout.pw_friend_delete).setMax(true, false).builder();
        ivIcon = (ImageView) cpw.getView(R.id.iv);
        tvName = (TextView) cpw.getView(R.id.tv);
        tvHint = (TextView) cpw.getView(R.id.tv_hint);
        // The hint text never changes, so it is set here instead of on each long press.
        tvHint.setText("确定要将此人踢出群组？");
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
    protected void show(ItemGroupDetailsBinding binding, Friend friend, int position) {
        binding.setBean(friend);
        // Falls back to the user name when the nickname is an empty string.
        if (friend.getNickname().equals("")) {
            binding.tv.setText(friend.getUserName());
        } else {
            binding.tv.setText(friend.getNickname());
        }
        ColorMatrix cm = new ColorMatrix();
        // Online status 1 gets saturation 0, a grayscale avatar; any other value keeps full
        // colour. The filter is set on the ImageView, so it also applies to the image Glide loads
        // next.
        if (friend.getOnlineStatus() == 1) {
            cm.setSaturation(0);
        } else {
            cm.setSaturation(1);
        }
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        binding.iv.setColorFilter(grayColorFilter);
        Glide.with(BaseAppliction.getContext()).load(friend.getHeadImg()).dontAnimate().placeholder(R.mipmap.head_icon_new).into(binding.iv);
        // The cast requires the avatar's parent to be a LinearLayout; only the height is forced,
        // to the precomputed itemWidth.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.iv.getLayoutParams();
        params.height = itemWidth;
        binding.iv.setLayoutParams(params);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("friendId", friend.getUserId());
                ActivityUtil.skipActivity(InfoDetailActivity.class, bundle);
            }
        });
        binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Fills the shared popup with this member's avatar and user name; the nickname is
                // not used here.
                Glide.with(BaseAppliction.getContext()).load(friend.getHeadImg()).dontAnimate().placeholder(R.mipmap.head_icon_new).into(ivIcon);
                tvName.setText(friend.getUserName());
                //点击确定移除
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirm listener is replaced on every long press, so it always kicks
                        // the member whose cell was pressed last.
                        cpw.dismiss();
                        //踢出群组
                        new Launcher<>().start(model.kickOut(Constant.userId, Constant.groupId, friend.getUserId()), new Launcher.Receiver<Bean<Boole>>() {
                            @Override
                            public void onSuccess(Bean<Boole> booleBean) {
                                // The cell is removed only when the error code is 0 and the flag
                                // is true, using the position captured when the cell was bound.
                                if (booleBean.getErrorCode() == 0) {
                                    if (booleBean.getReturnObject().getFlag()) {
                                        del(position);//删除该条数据
                                    }
                                }
                            }

                            @Override
                            public void onFail(Bean<Boole> e) {
                                ToastUtil.ToastShow_Short("踢出群组失败");
                            }
                        });
                    }
                });
                // Returning true consumes the long press so the profile click does not also fire.
                cpw.showAtLocation(view, Gravity.BOTTOM, R.style.pupupwindow_bottom_translate);
                return true;
            }
        });
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_group_details;
    }

    @Override
    public int getItemCount() {
        // Members plus one add cell unless type is 4; with null data and another type, only the
        // add cell remains. For example, 3 members with type 0 give 4 cells, and index 3 is the
        // add button.
        return type == 4 ? getData().size() : (getData() == null ? 1 : getData().size() + 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The last cell reuses the member layout. Its text is cleared, its avatar sized and its
        // icon swapped, and both listeners are replaced so a recycled member view cannot open a
        // profile or a kick prompt here.
        if (position == getItemCount() - 1 && type != 4) {
            ItemGroupDetailsBinding binding = DataBindingUtil.getBinding(holder.itemView);
            binding.tv.setText("");
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.iv.getLayoutParams();
            params.height = itemWidth;
            binding.iv.setLayoutParams(params);
            binding.iv.setImageResource(R.mipmap.im_group_add);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the current member list to the invite screen through a shared static
                    // field, since the activity is started with no extras.
                    Constant.groupFriends = getData();
                    ActivityUtil.skipActivity(GroupInviteActivity.class, null);
                }
            });
            binding.getRoot().setOnLongClickListener(null);
        } else {
            // Member cells go through the base adapter's normal binding.
            super.onBindViewHolder(holder, position);
        }
    }

}
