/*
 * Binds one Friend to a row layout. The friend's head image goes into iv through ImageLoadUtil,
 * and the user name goes into an unnamed TextView; b, ivIcon and tv are only exposed as view
 * handles. All static inflate and bind factories end in the constructor, which maps the view tree
 * into an array, keeps typed references and marks the binding fully dirty. setBean stores the
 * Friend, raises a dirty bit and schedules a rebind. executeBindings later reads and clears the
 * bits under the same lock and pushes the values into the views, so mDirtyFlags is the state that
 * links these steps.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.im.app.util.ImageLoadUtil;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;

public class ItemFriendAddBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button b;
    public final ImageView iv;
    public final ImageView ivIcon;
    /**
     * Bit 1 means the bean changed and bit 2 means a full invalidation; zero means the views
     * already reflect the current bean.
     */
    private long mDirtyFlags;
    private Friend mBean;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    public final TextView tv;

    public ItemFriendAddBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // There are six slots: 0-2 are the root, image and name views found by their binding tags,
        // and 3-5 are ivIcon, b and tv found only through the id table in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.b = (Button) bindings[4];
        this.iv = (ImageView) bindings[1];
        // The binding tag is only needed to locate the view during mapping, so it is cleared once
        // the view is held in a field.
        this.iv.setTag(null);
        this.ivIcon = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tv = (TextView) bindings[5];
        // Associates this binding with its root view so it can be looked up from that view later.
        this.setRootTag(root);
        // Leaves the flags at 2, so the first executeBindings writes the views even if setBean is
        // never called, feeding null image and text.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending bean bit, but bit 2 alone still passes
            // the 3L mask in executeBindings, so nothing is skipped.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted. Any other id returns false so the caller knows it was
        // ignored, and a non-Friend value for id 1 fails the cast with ClassCastException.
        boolean variableSet = true;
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
        this.mBean = Bean;
        synchronized (this) {
            // OR keeps any pending invalidation. For example, flags are 2 right after
            // construction, so a setBean before the first pass makes them 3, and one
            // executeBindings pass covers both.
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        this.notifyPropertyChanged(1);
        // The rebind is deferred, so several setBean calls before the next pass collapse into one
        // view update that uses the last bean.
        super.requestRebind();
    }

    @Nullable
    public Friend getBean() {
        return this.mBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so change events from inside a Friend never trigger a
        // rebind by themselves.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Field declarations
        long dirtyFlags;
        String beanHeadImg = null;
        String beanUserName = null;

        // Retrieve Dirty Flags
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and zeroing in one locked step means a setBean that arrives during this pass
            // sets a fresh bit and gets its own later pass instead of being lost.
            this.mDirtyFlags = 0L;
        }

        // Retrieve Data
        Friend bean = this.mBean;
        // The 3L mask tests both the bean bit and the invalidate bit: flags of 1, 2 or 3 rebind,
        // and only 0 skips.
        if ((3L & dirtyFlags) != 0L) {
            // A null bean leaves both strings null, and they are still pushed to the views rather
            // than the old row contents being kept.
            if (bean != null) {
                beanHeadImg = bean.getHeadImg();
                beanUserName = bean.getUserName();
            }

            ImageLoadUtil.loadImageIcon(iv, beanHeadImg);
            TextViewBindingAdapter.setText(this.mboundView2, beanUserName);
        }
    }

    @NonNull
    public static ItemFriendAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFriendAddBinding) DataBindingUtil.<ItemFriendAddBinding>inflate(inflater, com.ixtaren.app.deliveryapp.R.layout.item_friend_add, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFriendAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attach set to false yields a detached view, which bind
        // then checks before wrapping it.
        return bind(inflater.inflate(com.ixtaren.app.deliveryapp.R.layout.item_friend_add, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFriendAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFriendAddBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker, otherwise the casts in the constructor
        // would hit the wrong views. Passing an item_group root, for example, throws here with its
        // tag in the message.
        if (!"layout/item_friend_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ItemFriendAddBinding(bindingComponent, view);
    }

    static {
        // Only views without binding expressions are listed, each paired with the array slot the
        // constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 3);
        sViewsWithIds.put(R.id.b, 4);
        sViewsWithIds.put(com.ixtaren.app.deliveryapp.R.id.tv, 5);
    }

}
