/*
 * Shows group categories as collapsible sections, each holding a nested list driven by a new
 * GroupAdapter. On each bind the nested adapter is created, given this section's index through
 * setPosition and filled with the category's groups. The isFold flag decides whether the nested
 * list is shown. Tapping the header flips isFold and rebinds only that section.
 */
package com.melvobex.imdemo.im.mvvm.view.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.databinding.ItemGroupTypeBinding;
import com.melvobex.imdemo.im.mvvm.base.BaseRecyclerViewAdapter;
import com.melvobex.imdemo.im.mvvm.model.bean.GroupType;

/**
 * 群组分类
 */
public class GroupTypeAdapter extends BaseRecyclerViewAdapter<GroupType, ItemGroupTypeBinding> {
    public GroupTypeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void show(ItemGroupTypeBinding binding, GroupType groupType, int position) {
        binding.setBean(groupType);
        // A new layout manager and adapter are made on every bind, so nested state is rebuilt from
        // groupType each time.
        binding.rv.setLayoutManager(new LinearLayoutManager(activity));
        final GroupAdapter adapter = new GroupAdapter(activity);
        adapter.setPosition(position);
        binding.rv.setAdapter(adapter);
        binding.rv.setNestedScrollingEnabled(false);
        // The count is the nested adapter's item count when the category has groups; an empty or
        // null list shows no number.
        if (groupType.getGroups() != null && groupType.getGroups().size() > 0) {
            adapter.setData(groupType.getGroups());
            binding.tvSum.setText(adapter.getItemCount() + "");
        } else {
            binding.tvSum.setText("");
        }
        // isFold true shows the nested list with the down arrow; false hides it with the right
        // arrow.
        if (groupType.isFold()) {
            binding.iv.setImageResource(R.mipmap.im_fragment_type_down);
            binding.rv.setVisibility(View.VISIBLE);
        } else {
            binding.iv.setImageResource(R.mipmap.im_fragment_type_right);
            binding.rv.setVisibility(View.GONE);
        }
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the model object in place, then notifyItemChanged rebinds this section
                // with the new flag.
                if (groupType.isFold()) {
                    groupType.setFold(false);
                } else {
                    groupType.setFold(true);
                }
                notifyItemChanged(position);
            }
        });
    }

    @Override
    protected int setAdapterLayout() {
        return R.layout.item_group_type;
    }

}
