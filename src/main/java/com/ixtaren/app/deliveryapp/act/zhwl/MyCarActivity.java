package com.ixtaren.app.deliveryapp.act.zhwl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixtaren.app.deliveryapp.act.zhwl.fragment.AuditingFragment;
import com.ixtaren.app.deliveryapp.act.zhwl.fragment.AuditOnFragment;

/**
 * 线路管理: my lines under audit (AuditingFragment) and approved, to add, delete or find goods for (AuditOnFragment), as two tabs.
 */
public class MyCarActivity extends TabHostActivity {

    public static MyCarActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments reach this screen through mInstance while they create their views.
        mInstance = this;
        setUpTabs("线路管理", "审核中", "已通过");
    }

    @Override
    protected Fragment tab(boolean first) {
        return first ? new AuditingFragment() : new AuditOnFragment();
    }
}
