package com.ixtaren.app.deliveryapp.act.zhwl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseFragmentActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.zhwl.fragment.GoodSourceFragment;
import com.ixtaren.app.deliveryapp.act.zhwl.fragment.CommonGoodSourceFragment;

/**
 * 找货: all goods sources, searched by area and vehicle (GoodSourceFragment), and the goods on the user's usual routes (CommonGoodSourceFragment), as two tabs.
 */
public class GoodSourceActivity extends BaseFragmentActivity {

    public static GoodSourceActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments reach this screen through mInstance while they create their views.
        mInstance = this;
        setContentView(R.layout.tab_host_activity);
        AppManager.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText("货源");
        ImageView back = (ImageView) findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RadioButton) findViewById(R.id.rb_tab_one)).setText("全部货源");
        ((RadioButton) findViewById(R.id.rb_tab_two)).setText("常跑线路");
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId == R.id.rb_tab_one ? new GoodSourceFragment() : new CommonGoodSourceFragment());
            }
        });
        ((RadioButton) findViewById(R.id.rb_tab_one)).setChecked(true);
    }

    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
