/*
 * Binds one search-result user per row and lets the current user send a friend request. Status 0
 * shows the add button. Status 1 and 2 hide the button and show a label instead. Tapping the
 * button starts model.add through a Launcher, passing Constant.userId and the row's user id. Only
 * a reply with error code 0 and a true flag changes the row: it sets status 1 locally and rebinds
 * every row, so the button turns into the "已申请" label. Other replies leave the row unchanged.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemContactAddBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.ToastUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;

public class ContactAddAdapter extends BaseRecyclerViewAdapter<Friend, ItemContactAddBinding> {

    /**
     * Created once per adapter and shared by every row's click handler.
     */
    private IMModel model;

    public ContactAddAdapter(Activity activity) {
        super(activity);
        model = new IMModel();
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_contact_add;
    }

    @Override
    protected void show(ItemContactAddBinding binding, final Friend friend, int position) {

        binding.setBean(friend);

        // Status 0 shows the add button and clears the hidden label's text.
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
                                        // Both checks must pass before the local status changes,
                                        // so a zero error code with a false flag still leaves the
                                        // add button visible.
                                        if (0 == data.getErrorCode()) {
                                            if (data.getReturnObject().getFlag()) {
                                                friend.setStatus(1);
                                                // The status lives only on the Friend object, so a
                                                // full rebind is needed for show() to switch this
                                                // row from button to label.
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
