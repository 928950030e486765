/*
 * Shows the matching-failure screen. Tapping its text opens the dialer prefilled with "1" through
 * ACTION_DIAL, which fills in the number without placing the call, and then closes this screen.
 */
package com.ixtaren.app.deliveryapp.act.zhwl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.R;

public class PPFila extends Activity{
	TextView tvfail;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.matching_fail);
		tvfail=(TextView)findViewById(R.id.tv_ppfila);
		tvfail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 diallPhone("1");
					finish();
			}
		});
	}
	
	 /**
	  * ACTION_DIAL needs no call permission. The number is put after "tel:" exactly as passed in.
	  */
	 public void diallPhone(String phoneNum){
		 Intent intent = new Intent(Intent.ACTION_DIAL);
		 Uri data = Uri.parse("tel:"+phoneNum);
		 intent.setData(data);
		 startActivity(intent);
		}
	
}
