/*
 * Lists friends with a selection tick, keeping a parallel Boolean list, mark, that holds one flag
 * per friend. setData resets every flag to false. Tapping a row flips its flag and rebinds that
 * row. getSelect returns the friends whose flag is set, in list order.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemGroupCreateBinding;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组适配器
 */
public class GroupFriendAdapter extends BaseRecyclerViewAdapter<Friend, ItemGroupCreateBinding> {
    /**
     * Same length and order as the adapter's data; null until setData has run.
     */
    private List<Boolean> mark;

    public GroupFriendAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void show(ItemGroupCreateBinding binding, Friend friend, int position) {
        binding.setBean(friend);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this row's flag, then notifyItemChanged rebinds the row so the tick image
                // follows the new state.
                if (!mark.get(position)) {
                    mark.set(position, true);
                } else {
                    mark.set(position, false);
                }
                notifyItemChanged(position);
            }
        });
        if (mark.get(position)) {
            binding.ivSelect.setImageResource(R.mipmap.selected_yes);
        } else {
            binding.ivSelect.setImageResource(R.mipmap.selected_no);
        }
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_group_create;
    }

    @Override
    public void setData(List<Friend> lists) {
        super.setData(lists);
        mark = new ArrayList<>();
        // One false flag per friend, so nothing is selected after each new data set.
        for (Friend friend : lists) {
            mark.add(false);
        }
    }

    public List<Friend> getSelect() {
        List<Friend> list = new ArrayList<>();
        // Walks the data and mark by the same index, so it relies on setData having built mark for
        // the current list.
        for (int i = 0; i < lists.size(); i++) {
            if (mark.get(i)) {
                list.add(lists.get(i));
            }
        }
        return list;
    }
}
