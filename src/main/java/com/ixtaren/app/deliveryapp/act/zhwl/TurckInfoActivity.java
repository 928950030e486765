package com.ixtaren.app.deliveryapp.act.zhwl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixtaren.app.deliveryapp.act.zhwl.fragment.AuthYesFragment;
import com.ixtaren.app.deliveryapp.act.zhwl.fragment.AuthNoFragment;

/**
 * 我的车辆: my trucks approved or running (AuthYesFragment) and under audit or returned (AuthNoFragment), as two tabs.
 */
public class TurckInfoActivity extends TabHostActivity {

    public static TurckInfoActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments reach this screen through mInstance while they create their views.
        mInstance = this;
        setUpTabs("我的车辆", "认证通过", "审核中");
    }

    @Override
    protected Fragment tab(boolean first) {
        return first ? new AuthYesFragment() : new AuthNoFragment();
    }
}
