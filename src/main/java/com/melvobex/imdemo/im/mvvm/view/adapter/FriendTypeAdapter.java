/*
 * Binds one collapsible friend group. Each bind creates a new nested FriendAdapter, including its
 * two popups, and gives it the group's index through setPosition so events from child rows name
 * this group. The header shows online/total, where online means onlineStatus 0. Tapping the header
 * flips the fold flag and rebinds only this row. A true flag shows the list with a down arrow, and
 * false hides it with a right arrow.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemFriendTypeBinding;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;

import java.util.List;

public class FriendTypeAdapter extends BaseRecyclerViewAdapter<FriendType, ItemFriendTypeBinding> {

    public FriendTypeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_friend_type;
    }

    @Override
    protected void show(ItemFriendTypeBinding binding, final FriendType friendType, final int position) {

        binding.setBean(friendType);

        // The child list gets its own vertical layout manager. Nested scrolling is turned off so
        // the outer list handles scrolling.
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        FriendAdapter adapter = new FriendAdapter(activity);
        adapter.setPosition(position);
        binding.rv.setAdapter(adapter);
        binding.rv.setNestedScrollingEnabled(false);

        // A null or empty friend list skips setData and shows "0/0". Otherwise three friends with
        // online statuses 0, 1, 0 show "2/3".
        if (friendType.getFriends() != null && friendType.getFriends().size() > 0) {
            adapter.setData(friendType.getFriends());
            binding.tvSum.setText(getOnLineCount(friendType.getFriends()) + "/" + adapter.getItemCount());
        } else {
            binding.tvSum.setText("0/0");
        }

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fold flag is kept on the FriendType itself, so the state survives rebinding.
                // notifyItemChanged then reruns show() for this group alone.
                if (friendType.isFold()) {
                    friendType.setFold(false);
                } else {
                    friendType.setFold(true);
                }
                notifyItemChanged(position);
            }
        });

        if (friendType.isFold()) {
            binding.iv.setImageResource(R.mipmap.im_fragment_type_down);
            binding.rv.setVisibility(View.VISIBLE);
        } else {
            binding.iv.setImageResource(R.mipmap.im_fragment_type_right);
            binding.rv.setVisibility(View.GONE);
        }
    }

    /**
     * Counts friends whose onlineStatus is 0. This is the same value that FriendAdapter leaves in
     * full colour.
     */
    private int getOnLineCount(List<Friend> friends) {
        int i = 0;
        for (Friend friend : friends) {
            if (friend.getOnlineStatus() == 0) {
                i++;
            }
        }
        return i;
    }
}
