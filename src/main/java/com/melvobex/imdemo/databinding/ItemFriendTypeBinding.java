/*
 * Binds a FriendType to a row that holds an icon, a name, a sum label and a nested RecyclerView;
 * only the type's name is copied, into tv. iv, tvSum and rv are exposed for the caller to fill.
 * setBean stores the bean, sets dirty bit 1, notifies property 1 and schedules a rebind.
 * executeBindings takes and clears the flags under the lock and writes the name when bit 1 or bit
 * 2 is set. The factories reach the constructor through bind's layout tag check, and the
 * constructor's full invalidation makes the first pass set tv even with no bean.
 */
package com.melvobex.imdemo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.im.mvvm.model.bean.FriendType;
import com.ixtaren.app.deliveryapp.R;

public class ItemFriendTypeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    public final ImageView iv;
    private FriendType mBean;
    private final LinearLayout mboundView0;
    public final RecyclerView rv;
    public final TextView tv;
    public final TextView tvSum;

    public ItemFriendTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are five slots: 0 is the root and 1 is tv, both found by binding tags, and 2-4 are
        // iv, tvSum and rv from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.iv = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv = (RecyclerView) bindings[4];
        this.tv = (TextView) bindings[1];
        // tv is both a public field and the bound name view, so its binding tag is cleared like
        // the root's; any text a caller sets here is overwritten on the next pass.
        this.tv.setTag(null);
        this.tvSum = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags with the invalidate bit alone, which still passes the 3L
            // mask.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while a pass is owed; false right after executeBindings has zeroed the flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                // Only id 1 is accepted; a value for it that is not a FriendType throws
                // ClassCastException.
                setBean((FriendType) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setBean(@Nullable FriendType Bean) {
        this.mBean = Bean;
        synchronized (this) {
            // OR keeps a pending invalidation, so flags of 2 become 3 and one pass handles both.
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FriendType getBean() {
        return this.mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside a FriendType are not observed; only a new setBean call triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Field declarations
        long dirtyFlags;
        String beanName = null;

        // Retrieve Dirty Flags
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing in one locked block keeps a concurrent setBean's bit for the
            // next pass.
            this.mDirtyFlags = 0L;
        }

        // Retrieve Data
        FriendType bean = this.mBean;
        // For example, flags of 1 (new bean) or 2 (invalidated) both enter this block; flags of 0
        // skip it.
        if ((3L & dirtyFlags) != 0L) {
            if (bean != null) {
                // A null bean keeps beanName null, so tv is still set with null text rather than
                // keeping the old name.
                beanName = bean.getName();
            }

            // tvSum, iv and rv receive nothing here and keep whatever the caller put in them.
            TextViewBindingAdapter.setText(this.tv, beanName);
        }
    }

    @NonNull
    public static ItemFriendTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendTypeBinding) DataBindingUtil.<ItemFriendTypeBinding>inflate(inflater, R.layout.item_friend_type, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFriendTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.item_friend_type, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFriendTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendTypeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails here with its actual tag in the message.
        if (!"layout/item_friend_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ItemFriendTypeBinding(bindingComponent, view);
    }

    static {
        // These three entries map the expression-free views to slots 2-4; the indices must match
        // the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv, 2);
        sViewsWithIds.put(com.melvobex.imdemo.R.id.tv_sum, 3);
        sViewsWithIds.put(com.melvobex.imdemo.R.id.rv, 4);
    }

}
