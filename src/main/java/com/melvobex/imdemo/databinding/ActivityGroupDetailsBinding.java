package com.melvobex.imdemo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;

/**
 * Binding for activity_group_details: the member grid, the group name row and the quit and dissolve buttons,
 * all inside ll, which stays hidden until the group is loaded.
 */
public class ActivityGroupDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button bDissolve;
    public final Button bQuit;
    public final LinearLayout ll;
    private final LinearLayout mboundView0;
    public final RelativeLayout rl;
    public final RecyclerView rv;
    public final View tb;
    public final TextView tvName;
    private long mDirtyFlags;

    public ActivityGroupDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 8 slots: the root is 0, then the views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.bDissolve = (Button) bindings[7];
        this.bQuit = (Button) bindings[6];
        this.ll = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rl = (RelativeLayout) bindings[4];
        this.rv = (RecyclerView) bindings[3];
        this.tb = (View) bindings[1];
        this.tvName = (TextView) bindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
        boolean variableSet = true;
        return variableSet;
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
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityGroupDetailsBinding) DataBindingUtil.<ActivityGroupDetailsBinding>inflate(inflater, com.ixtaren.app.deliveryapp.R.layout.activity_group_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixtaren.app.deliveryapp.R.layout.activity_group_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGroupDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGroupDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_group_details_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivityGroupDetailsBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb, 1);
        sViewsWithIds.put(R.id.ll, 2);
        sViewsWithIds.put(R.id.rv, 3);
        sViewsWithIds.put(R.id.rl, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.b_quit, 6);
        sViewsWithIds.put(R.id.b_dissolve, 7);
    }

}
