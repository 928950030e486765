package com.melvobex.imdemo.im.mvvm.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.TitleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
   IM Fragment 基类: 绑定布局, 标题栏, EventBus 注册
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment implements View.OnClickListener {

    protected B Binding;
    protected TitleUtil TitleBar;

    protected abstract int setContentLayout();

    protected abstract void init();

    protected abstract void setListeners();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Binding = DataBindingUtil.inflate(inflater, setContentLayout(), container, false);
        TitleBar = new TitleUtil(getActivity());
        init();
        setListeners();
        return Binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
