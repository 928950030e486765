/*
 * Binds a Group to a swipeable row by writing the group name into both tv and tv1, while ll and
 * tvAdjust are exposed for callers. setBean stores the group, sets dirty bit 1, notifies property
 * 1 and schedules a rebind. executeBindings takes and zeroes the flags under the lock and writes
 * both text views when bit 1 or bit 2 is set. The factories reach the constructor after a layout
 * tag check, and the constructor invalidates everything so the first pass always runs.
 */
package com.melvobex.imdemo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.im.mvvm.model.bean.Group;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ItemGroupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout ll;
    public final SwipeMenuLayout sml;
    public final TextView tv;
    public final TextView tv1;
    public final TextView tvAdjust;
    private long mDirtyFlags;
    private Group mBean;

    public ItemGroupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are five slots: 0 is sml (the root), 1 is tv1 and 2 is tv, all found by binding
        // tags, and 3-4 are ll and tvAdjust from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ll = (LinearLayout) bindings[3];
        this.sml = (SwipeMenuLayout) bindings[0];
        // The three views with binding tags have them cleared once they are held in fields.
        this.sml.setTag(null);
        this.tv = (TextView) bindings[2];
        this.tv.setTag(null);
        this.tv1 = (TextView) bindings[1];
        this.tv1.setTag(null);
        this.tvAdjust = (TextView) bindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone marks a full refresh and passes the 3L mask in executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setBean or invalidateAll until the next executeBindings zeroes
            // the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                // Id 1 is the only accepted variable; a value for it that is not a Group throws
                // ClassCastException.
                setBean((Group) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(@Nullable Group Bean) {
        this.mBean = Bean;
        synchronized (this) {
            // For example, flags of 0 become 1 and flags of 2 become 3; either value triggers the
            // copy on the next pass.
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        this.notifyPropertyChanged(1);
        // Calls are coalesced: several setBean calls before the pass produce one update that uses
        // the last group set.
        super.requestRebind();
    }

    @Nullable
    public Group getBean() {
        return this.mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits inside a Group are not picked up without
        // another setBean.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Field declarations
        long dirtyFlags;
        String beanGroupName = null;

        // Retrieve Dirty Flags
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The read and reset share one lock with setBean, so an update during this pass keeps
            // its bit for a later pass.
            this.mDirtyFlags = 0L;
        }

        // Retrieve Data
        Group bean = this.mBean;
        // Flags of 1, 2 or 3 all pass this mask; only 0 skips the copy.
        if ((3L & dirtyFlags) != 0L) {
            if (bean != null) {
                // The getter is called once and its result feeds both text views, and a null bean
                // leaves it null for both.
                beanGroupName = bean.getGroupName();
            }

            TextViewBindingAdapter.setText(this.tv, beanGroupName);
            // tv and tv1 always receive the same string from this pass.
            TextViewBindingAdapter.setText(this.tv1, beanGroupName);
        }
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemGroupBinding) DataBindingUtil.<ItemGroupBinding>inflate(inflater, com.ixtaren.app.deliveryapp.R.layout.item_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, then lets bind validate the root.
        return bind(inflater.inflate(com.ixtaren.app.deliveryapp.R.layout.item_group, null, false), bindingComponent);
    }

    @NonNull
    public static ItemGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with item_group's marker is accepted; any other view throws before
        // casting.
        if (!"layout/item_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ItemGroupBinding(bindingComponent, view);
    }

    static {
        // ll and tvAdjust have no expressions, so they are located by id and put in slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.tv_adjust, 4);
    }

}
