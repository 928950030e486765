/*
 * Shows the matching-success screen. Tapping its text opens OrderOnActivity and finishes this
 * screen, so pressing back from the order list does not return here.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

public class PPSccuess extends Activity{
	TextView tvsccuess;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matching_success);
		
		tvsccuess=(TextView)findViewById(R.id.tv_ppsccuess);
		tvsccuess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(PPSccuess.this,OrderOnActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	
}
