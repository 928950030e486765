/*
 * A forgot-password screen that reuses the registration layout. It requests an SMS code, then
 * checks that code with the server, then changes the password and logs in with the new one. The
 * code button starts a GET request on a worker thread, and a success starts a 60-second countdown
 * run by a Handler. The submit button checks the inputs, then posts a captcha validation request
 * on a worker thread. If the server accepts the captcha, submit() hops to the UI thread and runs
 * ChangePasswordAsyncTask, which calls UserApi and then LoginUtil.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.LoginUtil;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordForgetActivity extends BaseActivity {
	/**
	 * Holds the last request URL built by either button; each worker thread captures its own final
	 * copy, so a later click cannot change a request already running.
	 */
	String Str_url;
	private URLCUtil mUrlUtil;

	private ImageView mTopLeftIv;

	private EditText mAccountEt;
	private EditText mAuthCodeEt;
	private EditText mNewEt;
	private EditText mConfirmEt;

	private Button mAuthCodeBtn;
	private Button mSubmitBtn;
	private RadioGroup rgRe;
	private RelativeLayout mAgreeLL;
	private ImageView  showPasswordIv;

	/**
	 * Handles every clickable view on the screen, dispatching on view id: back, submit, request
	 * code and the password visibility toggle.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		String result;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_iv:
				finish();
				break;
			case R.id.submit_btn:
				if (checkInput()) {
					String account = mAccountEt.getText().toString();

					String authCode = mAuthCodeEt.getText().toString();
					// The captcha is validated on its own request before any password change;
					// mobile, captcha and device go into the query string.
					Str_url = ConstData.GENERAL_URL + "accountController/captchaValidate?mobile=" + account + "&captcha=" + authCode
							+ "&device=ANDROID";
					final String validateUrl = Str_url;
					new Thread(new Runnable() {
						@Override
						public void run() {
							URLCUtil urlUtil = new URLCUtil(validateUrl, "POST");
							mUrlUtil = urlUtil;
							String result = urlUtil.Result();
							// Result "1" is reported as a timeout and "EXCEPTION" as a failure;
							// any other value is parsed as JSON with "state" and "attach_text"
							// fields.
							if (result.equals("1")) {
								toast("请求超时");
							} else if (result.equals("EXCEPTION")) {
								toast("修改失败");
							} else {
								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(result);
									// State "0" accepts the captcha; otherwise the server's
									// attach_text is shown and nothing is submitted.
									if (jsonObject.getString("state").equals("0")) {
										submit();
									} else {
										final String text = jsonObject.getString("attach_text");
										toast(text);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}).start();
				}
				break;
			case R.id.authcode_btn:
				String accountStr = mAccountEt.getText().toString();
				if (StringUtil.isEmpty(accountStr)) {
					Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
					break;
				}
				// This flag, together with setClickable, keeps a new code from being requested
				// while a request or the countdown runs. It is cleared here, set again on a failed
				// request, and otherwise managed by refreshGetAuthCodeBtn.
				if (isAuthCodeBtnEnable) {
					isAuthCodeBtnEnable = false;
					Str_url = ConstData.GENERAL_URL + "accountController/captcha?mobile=" + accountStr + "&device=ANDROID&isReset=1";
					final String captchaUrl = Str_url;
					new Thread(new Runnable() {
						@Override
						public void run() {
							URLCUtil urlUtil = new URLCUtil(captchaUrl, "GET");
							mUrlUtil = urlUtil;
							String result = urlUtil.Result();
							if (result.equals("1")) {
								isAuthCodeBtnEnable = true;
								toast("请求超时");
							} else if (result.equals("EXCEPTION")) {
								isAuthCodeBtnEnable = true;
								toast("验证码发送失败");
							} else {
								// Any state but "0" means no code was sent: the server's text is shown
								// and the button can be used again.
								try {
									JSONObject jsonObject = new JSONObject(result);
									if (!jsonObject.getString("state").equals("0")) {
										isAuthCodeBtnEnable = true;
										toast(jsonObject.getString("attach_text"));
										return;
									}
								} catch (JSONException e) {
									isAuthCodeBtnEnable = true;
									toast("验证码发送失败");
									return;
								}
								toast("验证码发送成功");
								// The countdown fields and Handler are used from the UI thread, so
								// resetting count to 60 and setting isAsked is posted there before
								// the first tick.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										count = 60;
										isAsked = true;
										startCountingTask();
									}
								});
							}
						}
					}).start();
				}
				break;
			case R.id.iv_yj:
				// The hidden state is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, and the
				// two flags do not overlap, so the sum equals their OR. The confirm field always
				// follows the new-password field's state, and any other input type leaves both
				// fields unchanged.
				if (mNewEt.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT) {
					mNewEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					mConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else if (mNewEt.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
					mNewEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
					mConfirmEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		findAndSetViews();
	}

	private void findAndSetViews() {
		((TextView) findViewById(R.id.title_tv)).setText("忘记密码");
		mTopLeftIv = ((ImageView) findViewById(R.id.left_iv));
		mTopLeftIv.setVisibility(View.VISIBLE);
		mTopLeftIv.setImageResource(R.drawable.nav_back);
		mTopLeftIv.setOnClickListener(onClick);

		mAccountEt = (EditText) findViewById(R.id.account_et);
		mAuthCodeEt = (EditText) findViewById(R.id.authcode_et);
		mNewEt = (EditText) findViewById(R.id.password_et);
		mConfirmEt = (EditText) findViewById(R.id.password_confirm_et);

		mAuthCodeBtn = (Button) findViewById(R.id.authcode_btn);
		mSubmitBtn = (Button) findViewById(R.id.submit_btn);
		mAgreeLL = (RelativeLayout) findViewById(R.id.agreement_ll);
		rgRe = (RadioGroup) findViewById(R.id.rg_register);
		// The registration-only radio group and agreement row are hidden on this screen.
		rgRe.setVisibility(View.GONE);
		mAgreeLL.setVisibility(View.GONE);
		showPasswordIv = (ImageView) findViewById(R.id.iv_yj);
		showPasswordIv.setOnClickListener(onClick);
		mAuthCodeBtn.setOnClickListener(onClick);
		mSubmitBtn.setOnClickListener(onClick);
		mSubmitBtn.setText("提交");
	}

	/**
	 * Returns false and shows a toast at the first rule that fails: any empty field first, then a
	 * mismatch. For example, "abc" and "abd" are all filled but unequal, so the second toast
	 * appears.
	 */
	private boolean checkInput() {
		String account = mAccountEt.getText().toString();
		String authCode = mAuthCodeEt.getText().toString();
		String newPwd = mNewEt.getText().toString();
		String confirmPwd = mConfirmEt.getText().toString();
		if (StringUtil.isEmpty(account) || StringUtil.isEmpty(authCode) || StringUtil.isEmpty(newPwd) || StringUtil.isEmpty(confirmPwd)) {
			Toast.makeText(getApplicationContext(), "请填写完整的信息", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(getApplicationContext(), "新密码两次输入不一致", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	/**
	 * The params must come in the order account, auth code, new password, because doInBackground
	 * passes them to forgetPassword positionally. A loading dialog covers the call and is
	 * dismissed whatever the result.
	 */
	private class ChangePasswordAsyncTask extends AsyncTask<String, String, String> {
		UserApi restApi = new UserApi();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(resourceString(R.string.tips_loading));
		}

		@Override
		protected String doInBackground(String... params) {
			return restApi.forgetPassword(params[0], params[1], params[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog();
			// Only the exact string "Request Success" counts as success; any other returned string
			// is shown to the user as is.
			if (result.equals("Request Success")) {
				Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
				String account = mAccountEt.getText().toString();
				String password = mNewEt.getText().toString();
				// Logs in with the account and the new password read from the fields at this
				// moment.
				new LoginUtil(PasswordForgetActivity.this, account, password, false);
			} else {
				Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Posts to the UI thread, so the worker threads above can show messages.
	 */
	private void toast(final String str) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(PasswordForgetActivity.this, str, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * The fields are read inside the posted runnable on the UI thread, and AsyncTask is started
	 * from the main thread as the platform expects.
	 */
	private void submit() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String account = mAccountEt.getText().toString();
				String authCode = mAuthCodeEt.getText().toString();
				String newPwd = mNewEt.getText().toString();
				new ChangePasswordAsyncTask().execute(account, authCode, newPwd);
			}

		});
	}

	/**
	 * True once a code has been sent; refreshGetAuthCodeBtn only shows the countdown while it is
	 * set.
	 */
	private boolean isAsked = false;
	/**
	 * Seconds left before another code may be requested.
	 */
	private int count = 60;
	private boolean isAuthCodeBtnEnable = true;
	private Handler mHandler = new Handler();

	/**
	 * The first tick fires after 300 ms, and TimeCountingTask posts each later tick 1000 ms after
	 * the previous one.
	 */
	private void startCountingTask() {
		try {
			mHandler.postDelayed(TimeCountingTask, 300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void removeCountingTask() {
		try {
			mHandler.removeCallbacks(TimeCountingTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each tick lowers count and then redraws the button. Starting from 60, the first tick shows
	 * 59, and the countdown runs down to 1. The tick that reaches 0 re-enables the button and is
	 * not rescheduled.
	 */
	private Runnable TimeCountingTask = new Runnable() {
		public void run() {
			count--;
			refreshGetAuthCodeBtn();
			// Stop rescheduling once the countdown has finished
			if (count > 0) {
				mHandler.postDelayed(TimeCountingTask, 1000);
			}
		}
	};

	/**
	 * While a countdown is active, this keeps both the flag and setClickable off and shows the
	 * seconds left in the label. At zero, or if no code was ever requested, it restores the plain
	 * label and allows a new request.
	 */
	private void refreshGetAuthCodeBtn() {
		if (isAsked) {
			if (count > 0) {
				isAuthCodeBtnEnable = false;
				mAuthCodeBtn.setText("获取验证码" + "(" + count + ")");
				mAuthCodeBtn.setClickable(false);
			} else {
				isAuthCodeBtnEnable = true;
				mAuthCodeBtn.setText("获取验证码");
				mAuthCodeBtn.setClickable(true);
				removeCountingTask();
			}
		} else {
			isAuthCodeBtnEnable = true;
			mAuthCodeBtn.setText("获取验证码");
			mAuthCodeBtn.setClickable(true);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending tick so the countdown does not touch the views of a destroyed
		// activity.
		removeCountingTask();
	};
}
