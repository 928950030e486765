package com.ixtaren.app.deliveryapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


/**
 * 用户协议: the user agreement, opened from registration.
 */
public class AgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_per_text);
        ((TextView) findViewById(R.id.title_tv)).setText("用户协议");
        ((TextView) findViewById(R.id.content_tv)).setText(R.string.start_agreement);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
