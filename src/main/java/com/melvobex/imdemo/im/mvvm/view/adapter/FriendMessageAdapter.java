/*
 * Binds incoming friend-request messages. Each row has an agree button and a delete action. Status
 * 0 shows the agree button, and any other status shows "已同意" (agreed). Agreeing sends model.agree
 * with the sender's friendId. On error code 0 with a true flag, it marks the message 1, rebinds
 * all rows, and posts the friend-list refresh string so the contact list can update. Deleting
 * sends model.deleteMsg with the message's own id and removes the row only on the same success
 * condition. Failures of either request show nothing to the user.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemFriendMessageBinding;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.base.Launcher;
import com.melvobex.imdemo.im.mvvm.model.IMModel;
import com.melvobex.imdemo.im.mvvm.model.bean.Bean;
import com.melvobex.imdemo.im.mvvm.model.bean.Boole;
import com.melvobex.imdemo.im.mvvm.model.bean.Message;

public class FriendMessageAdapter extends BaseRecyclerViewAdapter<Message, ItemFriendMessageBinding> {

    /**
     * Created once per adapter and shared by both row actions.
     */
    private IMModel model;

    public FriendMessageAdapter(Activity activity) {
        super(activity);
        model = new IMModel();
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_friend_message;
    }

    @Override
    protected void show(ItemFriendMessageBinding binding, final Message message, final int position) {

        binding.setBean(message);

        // Any non-zero status counts as handled, so only 0 offers the agree button.
        if (message.getStatus() == 0) {
            binding.b.setVisibility(View.VISIBLE);
            binding.tv.setVisibility(View.GONE);
            binding.tv.setText("");
        } else {
            binding.b.setVisibility(View.GONE);
            binding.tv.setVisibility(View.VISIBLE);
            binding.tv.setText("已同意");
        }

        binding.b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request carries the sender's friendId, not the message id that delete uses
                // below.
                new Launcher<Bean<Boole>>()//【同意接受好友申请】
                        .start(model.agree(Constant.userId, message.getFriendId()),
                                new Launcher.Receiver<Bean<Boole>>() {
                                    @Override
                                    public void onSuccess(Bean<Boole> data) {
                                        if (0 == data.getErrorCode()) {
                                            if (data.getReturnObject().getFlag()) {
                                                // The status is updated locally so the row redraws
                                                // as agreed without reloading the list.
                                                message.setStatus(1);
                                                notifyDataSetChanged();
                                                // This is the same string event that FriendAdapter
                                                // posts after regrouping.
                                                EventUtil.post("刷新好友列表");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(Bean<Boole> error) {
                                        // The failure is only logged, with an empty tag and
                                        // message, so the row keeps its agree button.
                                        Log.i("", "");
                                    }
                                });
            }
        });

        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Launcher<Bean<Boole>>()//【删除好友消息】
                        .start(model.deleteMsg(Constant.userId, message.getId()),
                                new Launcher.Receiver<Bean<Boole>>() {
                                    @Override
                                    public void onSuccess(Bean<Boole> data) {
                                        if (0 == data.getErrorCode()) {
                                            if (data.getReturnObject().getFlag()) {
                                                // Removes the row at the position captured when it
                                                // was bound.
                                                del(position);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(Bean<Boole> error) {

                                    }
                                });
            }
        });
    }
}
