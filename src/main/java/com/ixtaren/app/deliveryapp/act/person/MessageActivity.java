package com.ixtaren.app.deliveryapp.act.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.fragment.MessageMineFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MessageSysFragment;

/**
 * 我的消息: 我的消息 / 系统消息
 */
public class MessageActivity extends BaseActivity {

	private Fragment mMineFragment, mSysFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_per_message);
		((TextView) findViewById(R.id.title_tv)).setText("我的消息");
		ImageView mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_msg);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showTab(checkedId == R.id.rb_msg_sys);
			}
		});
		showTab(false);
	}

	private void showTab(boolean sys) {
		if (sys && mSysFragment == null) {
			mSysFragment = new MessageSysFragment();
		} else if (!sys && mMineFragment == null) {
			mMineFragment = new MessageMineFragment();
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.msg_content_fl, sys ? mSysFragment : mMineFragment).commit();
	}
}
