/*
 * Binds one user row in a friend-search list and sends friend requests. It works like the contact
 * version, except that the leading icon depends on userType. The add button shows only for status
 * 0; statuses 1 and 2 show a text label instead. Tapping add sends model.add with Constant.userId
 * and the row's user id through a Launcher. A reply with error code 0 and a true flag sets status
 * 1 locally and rebinds all rows, which swaps the button for the "已申请" label. A failed call shows
 * a toast, and any other reply leaves the row as it was.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemFriendAddBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;

public class FriendAddAdapter extends BaseRecyclerViewAdapter<Friend, ItemFriendAddBinding> {

    /**
     * Created once per adapter and used by every row's add button.
     */
    private IMModel model;

    public FriendAddAdapter(Activity activity) {
        super(activity);
        model = new IMModel();
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_friend_add;
    }

    @Override
    protected void show(ItemFriendAddBinding binding, final Friend friend, int position) {

        binding.setBean(friend);

        // userType 0 selects the im_ju icon, and every other value selects im_xia.
        if (friend.getUserType()==0){
            binding.ivIcon.setImageResource(R.mipmap.im_ju);
        }else{
            binding.ivIcon.setImageResource(R.mipmap.im_xia);
        }

        // Status 0 shows the add button with a cleared, hidden label. Other statuses hide the
        // button.
        if (friend.getStatus() == 0) {
            binding.b.setVisibility(View.VISIBLE);
            binding.tv.setVisibility(View.GONE);
            binding.tv.setText("");
        } else {
            binding.b.setVisibility(View.GONE);
            binding.tv.setVisibility(View.VISIBLE);
            // 1 shows "已申请" (applied) and 2 shows "已是好友" (already friends).
            if (friend.getStatus() == 1) {
                binding.tv.setText("已申请");
            } else if (friend.getStatus() == 2) {
                binding.tv.setText("已是好友");
            }
        }

        binding.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Launcher<Bean<Boole>>()//【添加好友】
                        .start(model.add(Constant.userId, friend.getUserId()),
                                new Launcher.Receiver<Bean<Boole>>() {
                                    @Override
                                    public void onSuccess(Bean<Boole> data) {
                                        // The status changes only when both the error code is 0
                                        // and the flag is true.
                                        if (0 == data.getErrorCode()) {
                                            if (data.getReturnObject().getFlag()) {
                                                // The status is kept only on this Friend object, so
                                                // notifyDataSetChanged is what makes show() redraw
                                                // the row as applied.
                                                friend.setStatus(1);
                                                notifyDataSetChanged();
                                                ToastUtil.ToastShow_Short("好友申请成功");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(Bean<Boole> error) {
                                        ToastUtil.ToastShow_Short("好友申请失败");

                                    }
                                });
            }
        });

    }
}
