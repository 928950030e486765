/*
 * Binds one friend row inside a group list. The row has a name, an avatar whose colour depends on
 * online status, a tap-to-chat row, an optional phone button, and delete and regroup actions. The
 * constructor builds two popups, one for deleting and one for dialling. They are shared by all
 * rows. Each click that opens a popup reassigns its confirm listener, so the popup acts on the
 * friend that was tapped last. Removals post a Refresh_Adapter event that carries the group index
 * given through setPosition. Regrouping works in two steps: getStrings fills types in the same
 * order as the picker labels, then the picker callback looks up the chosen group by index.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemFriendBinding;
import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.constant.CodeConstant;
import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseEvent;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.melvobex.imdemo.im.mvvm.view.activity.InfoDetailActivity;
import com.melvobex.imdemo.im.mvvm.view.widget.CustomPopupWindow;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseRecyclerViewAdapter<Friend, ItemFriendBinding> {

    /**
     * The group index of the enclosing list, or -1 until setPosition is called. It is sent with
     * each Refresh_Adapter event so listeners know which group changed.
     */
    private int position = -1;
    private IMModel model;
    /**
     * Group choices offered by the last opened picker, in picker order. getStrings rebuilds the
     * list each time.
     */
    private List<FriendType> types;

    //删除好友弹出框组件
    private CustomPopupWindow cpw;
    /**
     * Views inside the shared delete popup. Each delete click refills them for the tapped friend.
     */
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvHint, tvConfirm, tvCancel;

    //拨号功能弹出框组件
    private CustomPopupWindow callCpw;
    /**
     * Views inside the shared dial popup. callConfirm gets a new listener each time a phone icon
     * is tapped.
     */
    private TextView callContent, callCancel, callConfirm;

    /**
     * Builds both popups once, here. Their cancel buttons only dismiss. Their confirm buttons are
     * wired later, per click, in show().
     */
    public FriendAdapter(Activity activity) {
        super(activity);

        model = new IMModel();

        //删除好友弹出框
        cpw = new CustomPopupWindow(activity)
                .setContentView(R.layout.pw_friend_delete)
                .setMax(true, false)
                .builder();
        ivIcon = (ImageView) cpw.getView(R.id.iv);
        tvName = (TextView) cpw.getView(R.id.tv);
        tvHint = (TextView) cpw.getView(R.id.tv_hint);
        // The fixed prompt reads "Delete this friend?"
        tvHint.setText("确定要删除当前好友？");
        tvConfirm = (TextView) cpw.getView(R.id.tv_confirm);
        tvCancel = (TextView) cpw.getView(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cpw.dismiss();
            }
        });

        //拨号功能弹出框
        callCpw = new CustomPopupWindow(activity)
                .setContentView(R.layout.pw_im_group_hint_can)
                .builder();
        callContent = (TextView) callCpw.getView(R.id.tv_content);
        callCancel = (TextView) callCpw.getView(R.id.tv_cancel);
        callConfirm = (TextView) callCpw.getView(R.id.tv_confirm);
        // Relabels the generic confirm button as "拨打" (dial).
        callConfirm.setText("拨打");
        callCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCpw.dismiss();
            }
        });
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_friend;
    }

    @Override
    protected void show(ItemFriendBinding binding, final Friend friend, final int position) {

        binding.setBean(friend);

        // An empty nickname falls back to the user name. The same rule is used when the chat is
        // opened below.
        if (friend.getNickname().equals("")) {
            binding.tv.setText(friend.getUserName());
        } else {
            binding.tv.setText(friend.getNickname());
        }

        //灰度配置
        ColorMatrix cm = new ColorMatrix();
        // onlineStatus 1 sets saturation 0, which draws the avatar in greyscale. Any other value
        // sets saturation 1, which keeps full colour. The filter is set on the ImageView, so it
        // still applies after Glide loads the image.
        if (friend.getOnlineStatus() == 1) {
            cm.setSaturation(0);
        } else {
            cm.setSaturation(1);
        }
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        binding.iv.setColorFilter(grayColorFilter);

        //头像配置
        Glide.with(BaseAppliction.getContext())
                .load(friend.getHeadImg())
                .dontAnimate()
                .placeholder(R.mipmap.head_icon_new)
                .into(binding.iv);

        // Tapping the avatar opens the detail screen with the friend's user id under the key
        // "friendId".
        binding.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("friendId", friend.getUserId());
                ActivityUtil.skipActivity(InfoDetailActivity.class, bundle);
            }
        });

        // friendType 3 rows cannot be swiped, and every other type can. getStrings also leaves
        // type 3 out of the regroup choices.
        if (friend.getFriendType() == 3) {
            binding.sml.setSwipeEnable(false);
        } else {
            binding.sml.setSwipeEnable(true);
        }

        // An id of -1 hides the call icon and makes a row tap only show the "not registered for
        // IM" toast. Any other id makes a row tap first ask the server whether the friendship
        // still exists.
        if (friend.getId() != -1) {
            binding.ivCall.setVisibility(View.VISIBLE);
            binding.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Launcher<Bean<Friend>>()//【好友信息】-【判断好友还是否存在】
                            .start(model.isFriends(Constant.userId, friend.getUserId()),
                                    new Launcher.Receiver<Bean<Friend>>() {
                                        @Override
                                        public void onSuccess(Bean<Friend> data) {
                                            // Error code 0 means the friend still exists. The Rong
                                            // user cache is refreshed with the returned name and
                                            // avatar before the private chat opens, so the chat
                                            // shows current data. A null or empty avatar becomes
                                            // Uri.parse("").
                                            if (0 == data.getErrorCode()) {//存在
                                                Uri uri;
                                                if (data.getReturnObject().getHeadImg() == null || data.getReturnObject().getHeadImg().equals("")) {
                                                    uri = Uri.parse("");
                                                } else {
                                                    uri = Uri.parse(data.getReturnObject().getHeadImg());
                                                }
                                                String name;
                                                if (data.getReturnObject().getNickname().equals("")) {
                                                    name = data.getReturnObject().getUserName();
                                                } else {
                                                    name = data.getReturnObject().getNickname();
                                                }
                                                UserInfo userInfo = new UserInfo(data.getReturnObject().getUserId(), name, uri);
                                                RongIM.getInstance().refreshUserInfoCache(userInfo);

                                                RongIM.getInstance().startPrivateChat(activity,
                                                        data.getReturnObject().getUserId(), name);
                                            } else {//不存在
                                                // Any non-zero code means the friendship is gone.
                                                // The row is removed at its bind-time index, the
                                                // group is announced for refresh, and the local
                                                // private conversation is deleted.
                                                del(position);
                                                EventUtil.post(new BaseEvent(CodeConstant.Refresh_Adapter, FriendAdapter.this.position, "friend"));
                                                RongIM.getInstance().getRongIMClient().
                                                        removeConversation(Conversation.ConversationType.PRIVATE, friend.getUserId());
                                            }
                                        }

                                        @Override
                                        public void onFail(Bean<Friend> error) {
                                            ToastUtil.ToastShow_Short("获取好友信息失败");
                                        }
                                    });
                }
            });
        } else {
            binding.ivCall.setVisibility(View.GONE);
            binding.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.ToastShow_Short("该用户尚未注册IM");
                }
            });
        }

        // The phone icon shows only when the mobile number is non-empty and friendType is 3 or 4.
        // For example, type 4 with "" stays hidden, type 2 with a number stays hidden, and type 3
        // with a number shows. A hidden icon also has its listener cleared.
        if (((friend.getMobile() == null || friend.getMobile().equals("")) || (friend.getFriendType() != 3 && friend.getFriendType() != 4))) {
            binding.ivPhone.setVisibility(View.GONE);
            binding.ivPhone.setOnClickListener(null);
        } else {
            binding.ivPhone.setVisibility(View.VISIBLE);
            binding.ivPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup shows this friend's number. Replacing the confirm listener on
                    // every open makes confirm dial the row just tapped, not an earlier one.
                    callContent.setText(friend.getMobile());
                    callConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCpw.dismiss();
                            // Without CALL_PHONE permission, confirm only requests it, with
                            // request code 1, and places no call, so the user must tap again after
                            // granting. With permission, ACTION_CALL dials the tel: URI directly.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + friend.getMobile());
                                intent.setData(data);
                                activity.startActivity(intent);
                            }
                        }
                    });
                    callCpw.showAtLocation(v, Gravity.CENTER, R.style.pupupwindow_center_scale);
                }
            });
        }

        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the shared delete popup with this friend's avatar and user name. The
                // nickname is not used here.
                Glide.with(BaseAppliction.getContext())
                        .load(friend.getHeadImg())
                        .dontAnimate()
                        .placeholder(R.mipmap.head_icon_new)
                        .into(ivIcon);
                tvName.setText(friend.getUserName());
                // Confirm dismisses the popup before sending the request. The row is removed only
                // when the reply has error code 0 and a true flag. After that, the refresh event
                // is posted and the private conversation is deleted, the same as the stale-friend
                // path above.
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cpw.dismiss();
                        new Launcher<Bean<Boole>>()//【删除用户的好友】
                                .start(model.deleteFriend(Constant.userId, friend.getUserId()),
                                        new Launcher.Receiver<Bean<Boole>>() {
                                            @Override
                                            public void onSuccess(Bean<Boole> data) {
                                                if (0 == data.getErrorCode()) {
                                                    if (data.getReturnObject().getFlag()) {
                                                        del(position);
                                                        EventUtil.post(new BaseEvent(CodeConstant.Refresh_Adapter, FriendAdapter.this.position, "friend"));
                                                        RongIM.getInstance().getRongIMClient().
                                                                removeConversation(Conversation.ConversationType.PRIVATE, friend.getUserId());
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(Bean<Boole> error) {
                                                ToastUtil.ToastShow_Short("好友删除失败");
                                            }
                                        });
                    }
                });
                cpw.showAtLocation(v, Gravity.BOTTOM, R.style.pupupwindow_bottom_translate);
            }
        });

        binding.tvAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap. setPicker(getStrings()) runs before show, so
                // types matches the labels by the time a choice arrives. For example, with
                // friendTypes of type 1, type 3 and type 5, the picker lists two names, and
                // choosing index 1 sends type 5.
                OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        new Launcher<Bean<Boole>>()//【调整用户的好友】
                                .start(model.setFriendType(Constant.userId, friend.getUserId(), types.get(options1).getFriendType()),
                                        new Launcher.Receiver<Bean<Boole>>() {
                                            @Override
                                            public void onSuccess(Bean<Boole> data) {
                                                if (0 == data.getErrorCode()) {
                                                    if (data.getReturnObject().getFlag()) {
                                                        ToastUtil.ToastShow_Short("好友分组修改成功");
                                                        // Success is broadcast as the plain string event
                                                        // "刷新好友列表" (refresh friend list), not as a
                                                        // BaseEvent. Any list refresh is left to whoever
                                                        // receives it.
                                                        EventUtil.post("刷新好友列表");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(Bean<Boole> error) {
                                                ToastUtil.ToastShow_Short("好友分组失败");
                                            }
                                        });
                    }
                }).build();
                pvOptions.setPicker(getStrings());
                pvOptions.show();
            }
        });

    }

    /**
     * Rebuilds types and the label list together from Constant.friendTypes, skipping friendType 3,
     * so index i in one list matches index i in the other.
     */
    private List<String> getStrings() {
        types = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < Constant.friendTypes.size(); i++) {
            if (Constant.friendTypes.get(i).getFriendType() != 3) {
                strings.add(Constant.friendTypes.get(i).getName());
                types.add(Constant.friendTypes.get(i));
            }
        }
        return strings;
    }

    /**
     * Called by the group adapter before rows bind, so the events posted from this list carry the
     * group's index.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
