package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

/**
 * 神行故事: the drivers' stories page.
 */
public class StoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_per_text);
        ((TextView) findViewById(R.id.title_tv)).setText("神行故事");
        ((TextView) findViewById(R.id.content_tv)).setText(R.string.start_story);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
