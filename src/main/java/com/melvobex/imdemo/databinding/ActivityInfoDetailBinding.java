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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvobex.imdemo.R;
import com.melvobex.imdemo.im.app.util.ImageLoadUtil;
import com.melvobex.imdemo.im.mvvm.model.bean.Friend;

/**
 * Binds activity_info_detail to a Friend: the head image is loaded into the unnamed ImageView at slot 1.
 * The names, phone and buttons are filled by the activity.
 */
public class ActivityInfoDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button bApply;
    public final Button bSend;
    public final LinearLayout ll;
    public final LinearLayout llRemarks;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    public final View tb;
    public final TextView tvNickname;
    public final TextView tvPhone;
    public final TextView tvUsername;
    private long mDirtyFlags;
    private Friend mBean;

    public ActivityInfoDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 10 slots: the root is 0, the tagged views follow, then the views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bApply = (Button) bindings[8];
        this.bSend = (Button) bindings[9];
        this.ll = (LinearLayout) bindings[3];
        this.llRemarks = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.tb = (View) bindings[2];
        this.tvNickname = (TextView) bindings[5];
        this.tvPhone = (TextView) bindings[6];
        this.tvUsername = (TextView) bindings[4];
        this.setRootTag(root);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            this.mDirtyFlags = this.mDirtyFlags | 1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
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
        String beanHeadImg = null;

        // Retrieve Dirty Flags
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Retrieve Data
        Friend bean = this.mBean;
        if ((3L & dirtyFlags) != 0L) {
            if (bean != null) {
                beanHeadImg = bean.getHeadImg();
            }

            ImageLoadUtil.loadImageIcon(this.mboundView1, beanHeadImg);
        }
    }

    @NonNull
    public static ActivityInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInfoDetailBinding) DataBindingUtil.<ActivityInfoDetailBinding>inflate(inflater, com.ixtaren.app.deliveryapp.R.layout.activity_info_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.ixtaren.app.deliveryapp.R.layout.activity_info_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInfoDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInfoDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_info_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }

        return new ActivityInfoDetailBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tb, 2);
        sViewsWithIds.put(R.id.ll, 3);
        sViewsWithIds.put(R.id.tv_username, 4);
        sViewsWithIds.put(R.id.tv_nickname, 5);
        sViewsWithIds.put(R.id.tv_phone, 6);
        sViewsWithIds.put(R.id.ll_remarks, 7);
        sViewsWithIds.put(R.id.b_apply, 8);
        sViewsWithIds.put(R.id.b_send, 9);
    }

}
