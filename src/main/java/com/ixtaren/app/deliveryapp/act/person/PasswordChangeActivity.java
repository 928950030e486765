/*
 * Changes the account password after local checks, then signs the user out. Submit runs checkInput
 * and, only when it passes, starts PasswordChangeAsyncTask with the new password. That task sends
 * it through UserApi.changePassword behind a loading dialog. On "Request Success" it starts
 * DriverStatusChangeTask with "1" and the user id, resets login data, opens LogonActivity, kills
 * the activities tracked by AppManager and finishes Main2Activity's static instance. Any other
 * result is toasted and the screen stays open.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.LogonActivity;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.service.DriverStatusChangeTask;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

public class PasswordChangeActivity extends BaseActivity{

	private ImageView mTopLeftIv;

	private EditText mOldEt;
	private EditText mNewEt;
	private EditText mConfirmEt;
	private Button mSubmitBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_per_password);
		findAndSetViews();
	}
	
	private void findAndSetViews() {
		TextView tv =(TextView) findViewById(R.id.title_tv);
		tv.setText(resourceString(R.string.person_password));

		mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick );
		
		mOldEt = (EditText) findViewById(R.id.old_et);
		mNewEt = (EditText) findViewById(R.id.new_et);
		mConfirmEt = (EditText) findViewById(R.id.confirm_et);
		mSubmitBtn = (Button) findViewById(R.id.submit_btn);
		mSubmitBtn.setOnClickListener(onClick );

	}
	

	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.submit_btn:
				if (checkInput()) {
					String newPw = mNewEt.getText().toString();
					// Only the new password is passed on; the old one is checked locally in
					// checkInput and not sent.
					new PasswordChangeAsyncTask().execute(newPw);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only when every check passes, showing a toast for the first failure in order:
	 * empty field, wrong current password, mismatch. Example: correct old, new "a", confirm "b"
	 * gives the mismatch toast and false.
	 */
	private boolean checkInput() {
		boolean isSuccess = false;
		String oldPw = mOldEt.getText().toString();
		String newPw = mNewEt.getText().toString();
		String confirmPw = mConfirmEt.getText().toString();
		
		if (StringUtil.isEmpty(oldPw) || StringUtil.isEmpty(newPw) || StringUtil.isEmpty(confirmPw)) {
			Toast.makeText(getApplicationContext(), "请填写完整的信息", Toast.LENGTH_SHORT).show();
		}else {
			// The current password is checked against the value stored by PreferenceUtils, not
			// against the server.
			if (!oldPw.equals(PreferenceUtils.getInstance().getPwd())) {
				Toast.makeText(getApplicationContext(), "当前密码填写错误", Toast.LENGTH_SHORT).show();
			}else if (!newPw.equals(confirmPw)) {
				Toast.makeText(getApplicationContext(), "新密码两次输入不一致", Toast.LENGTH_SHORT).show();
			}else {
				isSuccess = true;
			}
		}
		return isSuccess;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private class PasswordChangeAsyncTask extends AsyncTask<String, String, String> {
		
		UserApi restApi = new UserApi();
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(resourceString(R.string.tips_loading));
		}
		
		@Override
		protected String doInBackground(String... params) {
			// 0: newPw
			return restApi.changePassword(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			if (result.equals("Request Success")) {
				//修改密码成功自动将其变成下线状态
				new DriverStatusChangeTask().execute("1", PreferenceUtils.getInstance().getUserObjId());

				// Login data is reset before LogonActivity is launched, so the sign-in screen
				// starts without the previous session.
				BaseApplication.getInstance().logoutResetData();
				Intent intent = new Intent(PasswordChangeActivity.this, LogonActivity.class);
				startActivity(intent);
				// Runs after startActivity, so the login screen has already been requested when
				// the tracked activities are closed.
				AppManager.getInstance().killAllActivity();

				// Main2Activity is finished through its static mInstance field as a separate step
				// after the AppManager call.
				Main2Activity.mInstance.finish();
			}else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
