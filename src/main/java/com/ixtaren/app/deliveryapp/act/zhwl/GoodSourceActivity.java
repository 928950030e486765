package com.ixtaren.app.deliveryapp.act.zhwl;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixtaren.app.deliveryapp.act.zhwl.fragment.GoodSourceFragment;
import com.ixtaren.app.deliveryapp.act.zhwl.fragment.CommonGoodSourceFragment;

/**
 * 找货: all goods sources, searched by area and vehicle (GoodSourceFragment), and the goods on the user's usual routes (CommonGoodSourceFragment), as two tabs.
 */
public class GoodSourceActivity extends TabHostActivity {

    public static GoodSourceActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments reach this screen through mInstance while they create their views.
        mInstance = this;
        setUpTabs("货源", "全部货源", "常跑线路");
    }

    @Override
    protected Fragment tab(boolean first) {
        return first ? new GoodSourceFragment() : new CommonGoodSourceFragment();
    }
}
