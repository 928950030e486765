package com.melvobex.imdemo.im.mvvm.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melvobex.imdemo.im.app.util.ActivityUtil;
import com.melvobex.imdemo.im.app.util.EventUtil;
import com.melvobex.imdemo.im.app.util.PermissionUtil;
import com.melvobex.imdemo.im.mvvm.view.widget.titlebar.TitleUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
   IM 页面基类: 绑定布局, 标题栏, EventBus 注册, 权限结果转为事件
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {

    protected B Binding;
    protected TitleUtil TitleBar;

    protected abstract int setContentLayout();

    protected abstract void init();

    protected abstract void setListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        ActivityUtil.add(this);
        Binding = DataBindingUtil.setContentView(this, setContentLayout());
        TitleBar = new TitleUtil(this);
        init();
        setListeners();
    }

    public Activity getActivity() {
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.requestCode) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    EventUtil.post(PermissionUtil.fail);
                    return;
                }
            }
            EventUtil.post(PermissionUtil.success);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
