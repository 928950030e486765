package com.ixtaren.app.deliveryapp.act.zhwl;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseFragmentActivity;
import com.ixtaren.app.deliveryapp.R;

/**
 * A screen of two tabs (tab_host_activity): a title, the back arrow, and one fragment a tab, the first one shown.
 */
public abstract class TabHostActivity extends BaseFragmentActivity {

    /** the fragment the first tab shows, or the second's */
    protected abstract Fragment tab(boolean first);

    protected void setUpTabs(String title, String one, String two) {
        setContentView(R.layout.tab_host_activity);
        AppManager.getInstance().addActivity(this);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        ImageView back = (ImageView) findViewById(R.id.left_iv);
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.drawable.nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((RadioButton) findViewById(R.id.rb_tab_one)).setText(one);
        ((RadioButton) findViewById(R.id.rb_tab_two)).setText(two);
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_content, tab(checkedId == R.id.rb_tab_one)).commit();
            }
        });
        ((RadioButton) findViewById(R.id.rb_tab_one)).setChecked(true);
    }
}
