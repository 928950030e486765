/*
 * Shows the help_pop_ld layout as a plain Activity, without BaseActivity or AppManager
 * registration, and closes itself when the ld_exit text is tapped.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

public class LDActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_pop_ld);
        TextView exit = (TextView) findViewById(R.id.ld_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
