/*
 * Binds a Message to a swipeable row: the friend name goes to the first unnamed TextView and the
 * title to the second, while b, tv and tvDelete are exposed for callers to wire. setBean records
 * the Message, sets the bean dirty bit, notifies observers of property 1 and schedules a rebind.
 * executeBindings then swaps the flags to zero under the lock and copies both strings when either
 * flag bit is set. The inflate and bind factories reach the constructor only after the layout tag
 * check, and the constructor starts with a full invalidation so the text views are written on the
 * first pass.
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
import android.widget.Button;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.im.mvvm.model.bean.Message;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ItemFriendMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button b;
    public final TextView tv;
    public final TextView tvDelete;
    private long mDirtyFlags;
    private Message mBean;
    private final SwipeMenuLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;

    public ItemFriendMessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are six slots: 0-2 are the root and the two text views found by binding tags, and
        // 3-5 are b, tv and tvDelete found through the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.b = (Button) bindings[3];
        this.mboundView0 = (SwipeMenuLayout) bindings[0];
        // The root and both text views carry binding tags, which are cleared once the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tv = (TextView) bindings[4];
        this.tvDelete = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation bit, and it alone satisfies the 3L test in
            // executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero means a pass is still owed, whether from setBean or from invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                // A value for id 1 that is not a Message throws ClassCastException; otherwise true
                // tells the caller the variable was taken.
                setBean((Message) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(@Nullable Message Bean) {
        this.mBean = Bean;
        synchronized (this) {
            // For example, flags of 0 after a pass become 1, and flags of 2 still awaiting the
            // first pass become 3; either way one pass covers the change.
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        // Observers of property 1 hear about the new bean before the views change, since the view
        // update waits for the scheduled pass.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Message getBean() {
        return this.mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing inside a Message can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Field declarations
        long dirtyFlags;
        String beanTitle = null;
        String beanFriendName = null;

        // Retrieve Dirty Flags
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // This uses the same lock as setBean, so a concurrent update either lands before this
            // read and is handled now, or sets a new bit for the next pass.
            this.mDirtyFlags = 0L;
        }

        // Retrieve Data
        Message bean = this.mBean;
        // Either the bean bit or the invalidate bit triggers the copy; only flags of 0 skip it.
        if ((3L & dirtyFlags) != 0L) {
            // A null bean leaves both strings null, and they are still written, so both text views
            // are set to null text.
            if (bean != null) {
                beanTitle = bean.getTitle();
                beanFriendName = bean.getFriendName();
            }

            // The friend name goes to slot 1 and the title to slot 2; swapping these two lines
            // swaps what the row shows.
            TextViewBindingAdapter.setText(this.mboundView1, beanFriendName);
            TextViewBindingAdapter.setText(this.mboundView2, beanTitle);
        }
    }

    @NonNull
    public static ItemFriendMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendMessageBinding) DataBindingUtil.<ItemFriendMessageBinding>inflate(inflater, com.ixtaren.app.deliveryapp.R.layout.item_friend_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFriendMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated detached with no parent, and bind checks its tag before wrapping
        // it.
        return bind(inflater.inflate(com.ixtaren.app.deliveryapp.R.layout.item_friend_message, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFriendMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root not inflated from item_friend_message, before the constructor's casts
        // run.
        if (!"layout/item_friend_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ItemFriendMessageBinding(bindingComponent, view);
    }

    static {
        // These three views have no expressions, so they are found by id and placed in slots 3-5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.b, 3);
        sViewsWithIds.put(com.ixtaren.app.deliveryapp.R.id.tv, 4);
        sViewsWithIds.put(R.id.tv_delete, 5);
    }
}
