/*
 * Wraps the item_friend row, whose root is a SwipeMenuLayout, and exposes its container, three
 * image views and three text views as typed fields for callers to fill themselves. setBean only
 * stores the Friend for later retrieval through getBean, and executeBindings only reads and clears
 * the dirty flags, so no bean data reaches a view through this binding. All factories funnel
 * through bind, which checks the root tag before the constructor maps the eight views.
 */
package com.melvobex.imdemo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvobex.imdemo.im.mvvm.model.bean.Friend;
import com.ixtaren.app.deliveryapp.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ItemFriendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView iv;
    public final ImageView ivCall;
    public final ImageView ivPhone;
    public final RelativeLayout rl;
    public final SwipeMenuLayout sml;
    public final TextView tv;
    public final TextView tvAdjust;
    public final TextView tvDelete;
    private long mDirtyFlags;
    private Friend mBean;

    public ItemFriendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are eight slots: slot 0, the root, is found by its binding tag, and slots 1-7 come
        // from the id table in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.iv = (ImageView) bindings[2];
        this.ivCall = (ImageView) bindings[4];
        this.ivPhone = (ImageView) bindings[5];
        this.rl = (RelativeLayout) bindings[1];
        this.sml = (SwipeMenuLayout) bindings[0];
        // Only the root carries a binding tag, so its tag is the only one cleared.
        this.sml.setTag(null);
        this.tv = (TextView) bindings[3];
        this.tvAdjust = (TextView) bindings[6];
        this.tvDelete = (TextView) bindings[7];
        this.setRootTag(root);
        // Sets the flags to 2 and schedules a pass; that pass writes nothing to the views and only
        // returns the flags to zero.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // After the first pass this stays false, because setBean does not touch the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 goes to setBean and any other id returns false. A value for id 1 that is not a
        // Friend throws ClassCastException at the cast.
        switch (variableId) {
            case 1:
                setBean((Friend) variable);

                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(@Nullable Friend Bean) {
        // Stores the reference only, with no dirty bit, no change notification and no rebind. The
        // row shows whatever callers set through the public view fields.
        this.mBean = Bean;
    }

    @Nullable
    public Friend getBean() {
        return this.mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Field declarations
        long dirtyFlags;

        // Retrieve Dirty Flags
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing the flags is the whole effect of the pass, since no expression here copies
            // bean data to a view.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendBinding) DataBindingUtil.<ItemFriendBinding>inflate(inflater, R.layout.item_friend, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached with a null parent, then validated by bind.
        return bind(inflater.inflate(R.layout.item_friend, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker is rejected before any cast, and the
        // exception names the tag it found.
        if (!"layout/item_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ItemFriendBinding(bindingComponent, view);
    }

    static {
        // Each entry pairs a view id with the slot the constructor reads. Changing a number here
        // without changing the matching cast index would cast the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl, 1);
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(R.id.tv, 3);
        sViewsWithIds.put(com.melvobex.imdemo.R.id.iv_call, 4);
        sViewsWithIds.put(com.melvobex.imdemo.R.id.iv_phone, 5);
        sViewsWithIds.put(com.melvobex.imdemo.R.id.tv_adjust, 6);
        sViewsWithIds.put(com.melvobex.imdemo.R.id.tv_delete, 7);
    }

}
