/*
 * Registers a new account in three network steps. The code button asks the server for an SMS code
 * and, when the reply has state "0", starts a 60-second countdown on the button. The submit button
 * checks the form locally, validates the code with the server, posts the user record as a form
 * with OkHttp, and then runs RegisterAsyncTask, which on success saves the chosen user type and
 * starts a login. Network calls run on plain threads or OkHttp callback threads, so every result
 * reaches the screen through toast() or runOnUiThread. The click handler, the worker thread and
 * the countdown task share isAuthCodeBtnEnable, count and isAsked, while the radio group sets
 * userType and userTypeName for the send and success steps to read.
 */
package com.ixtaren.app.deliveryapp.act.person;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AgreementActivity;
import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.MyApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.LoginUtil;
import com.ixtaren.app.deliveryapp.utils.OkHttpUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;
import com.torritor.android.http.ExtendNameValuePair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    private ImageView mTopLeftIv;

    private EditText mAccountEt;
    private EditText mAuthCodeEt;
    private EditText mNewEt;
    private EditText mConfirmEt;
    private Button mAuthCodeBtn;
    private Button mSubmitBtn;
    private ImageView showPasswordIv;
    private ImageView mAgreementIv;
    private TextView mAgreementTv;

    /**
     * Starts as agreed, so the check icon is drawn on and submit is allowed until the user taps
     * the icon; checkInput refuses to go on while this is false.
     */
    private boolean isAgree = true;

    /**
     * The default matches the first radio button. The group listener always changes this and
     * userTypeName as a pair, sendTaskRequest sends both, and userType is saved to preferences
     * after a successful registration.
     */
    private  String userType = ConstData.userType;

    private  String userTypeName = "个人车主";
    private RadioGroup registerTypeGroup;
    private RadioButton rbOne, rbTwo;

    /**
     * 点击监听
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every clickable view; the view id picks the action, and ids not
            // listed do nothing.
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.authcode_btn:
                    // The number is read here on the UI thread and captured as final, so the
                    // worker thread below never touches the EditText.
                    final String accountStr = mAccountEt.getText().toString();
                    if (StringUtil.isEmpty(accountStr)) {
                        Toast.makeText(getApplicationContext(), "手机号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Blocks a second request while one is in flight or the countdown runs. The
                    // flag is cleared before the thread starts, then set back to true on every
                    // failure path or by the countdown when it reaches zero.
                    if (!isAuthCodeBtnEnable) {
                        return;
                    }
                    isAuthCodeBtnEnable = false;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // The number is URL-encoded because it goes into the query string;
                            // device and isReset are fixed values.
                            String Str_url = ConstData.GENERAL_URL + "accountController/captcha?mobile=" + encode(accountStr) + "&device=ANDROID&isReset=0";
                            URLCUtil mUrlUtil = new URLCUtil(Str_url, "GET");
                            String result = mUrlUtil.Result();
                            // A reply of "1" is shown as a timeout and "EXCEPTION" as a send
                            // failure, and both re-enable the button; any other reply is parsed as
                            // JSON.
                            if (result.equals("1")) {
                                isAuthCodeBtnEnable = true;
                                toast("请求超时");
                            } else if (result.equals("EXCEPTION")) {
                                isAuthCodeBtnEnable = true;
                                toast("验证码发送失败");
                                return;
                            } else {
                                // Any state but "0" means no code was sent: the server's text is
                                // shown and the button can be used again.
                                try {
                                    JSONObject request = new JSONObject(result);
                                    if (!request.getString("state").equals("0")) {
                                        isAuthCodeBtnEnable = true;
                                        toast(request.getString("attach_text"));
                                        return;
                                    }
                                } catch (JSONException e) {
                                    // Unparseable JSON, or a missing "state" or "attach_text" key,
                                    // lands here and is treated as a failed send.
                                    isAuthCodeBtnEnable = true;
                                    toast("验证码发送失败");
                                    return;
                                }
                                toast("验证码发送成功");
                                // Only reached on state "0". count is reset to 60 and isAsked is
                                // set before the task starts, so refreshGetAuthCodeBtn shows the
                                // countdown instead of the idle text.
                                count = 60;
                                isAsked = true;
                                // Called from this worker thread, but mHandler was created with
                                // the activity on the main thread, so the ticks run there and may
                                // update the button.
                                startCountingTask();
                            }
                        }
                    };
                    new Thread(runnable).start();
                    break;
                case R.id.submit_btn:
                    if (!checkInput()) {
                        return;
                    }
                    // The code and number are read on the UI thread before the worker starts;
                    // checkInput has already made sure neither is empty.
                    final String authcode_s = mAuthCodeEt.getText().toString();
                    final String phone_s = mAccountEt.getText().toString();
                    Runnable runnableCheck = new Runnable() {
                        @Override
                        public void run() {
                            // Both values are URL-encoded into the query string even though the
                            // request is sent as POST.
                            String Str_url = ConstData.GENERAL_URL + "accountController/captchaValidate?mobile=" + encode(phone_s) + "&captcha=" + encode(authcode_s) + "&device=ANDROID";
                            URLCUtil mUrlUtil = new URLCUtil(Str_url.toString(), "POST");
                            String result = mUrlUtil.Result();
                            if (result.equals("1")) { // 判断结果，根据访问结果提示
                                toast("请求超时");
                            } else if (result.equals("EXCEPTION")) {
                                toast("注册失败");
                            } else {
                                try {
                                    JSONObject request = new JSONObject(result);
                                    String state = request.getString("state");
                                    // State "0" means the code was accepted, and registration goes
                                    // on from this worker thread; any other state shows the
                                    // server's attach_text.
                                    if (state.equals("0")) {
                                        sendTaskRequest();
                                    } else {
                                        String msg = request.getString("attach_text");
                                        toast(msg);
                                    }
                                } catch (JSONException e) {
                                    // Bad or incomplete JSON ends the flow with a generic failure
                                    // toast.
                                    e.printStackTrace();
                                    toast("注册失败");
                                }
                            }
                        }
                    };
                    new Thread(runnableCheck).start();
                    break;

                case R.id.iv_yj:
                    // Flips both password fields together between input types 129 and 144, keyed
                    // on the first field's current type. findAndSetViews starts them at 129, and
                    // any other type leaves both unchanged.
                    if (mNewEt.getInputType() == (129)) {
                        mNewEt.setInputType((144));
                        mConfirmEt.setInputType((144));
                    } else if (mNewEt.getInputType() == (144)) {
                        mNewEt.setInputType((129));
                        mConfirmEt.setInputType((129));
                    }
                    break;
                case R.id.agreement_iv:
                    // Toggles agreement and redraws the icon; the flag is only checked when submit
                    // is pressed.
                    isAgree = !isAgree;
                    refreshAgreeUI();
                    break;
                case R.id.agreement_tv:
                    Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
    /**
     * Stays false until the first code request succeeds; refreshGetAuthCodeBtn uses it to tell the
     * countdown state from the idle one.
     */
    private boolean isAsked = false;
    String Str_url;
    private URLCUtil mUrlUtil;
    String result;
    /**
     * Seconds left on the code button; set to 60 on each successful request and lowered by one per
     * tick.
     */
    private int count = 60;
    private boolean isAuthCodeBtnEnable = true;
    /**
     * Created while the activity is built on the main thread, so work posted to it runs on the
     * main looper whatever thread posts it.
     */
    private Handler mHandler = new Handler();
    private Runnable TimeCountingTask = new Runnable() {

        @Override
        public void run() {
            // 每秒倒计时并刷新按钮状态
            count--;
            refreshGetAuthCodeBtn();
            // Reposts itself one second later while time remains. With count at 60, the first
            // tick, 300 ms after start, shows 59; the last, about 59 seconds later, reaches 0,
            // resets the button and stops posting.
            if (count > 0) {
                mHandler.postDelayed(TimeCountingTask, 1000);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);

        findAndSetViews();
    }

    /**
     * Looks up every view, attaches the shared click listener, sets the starting password input
     * type and the radio listener, then draws the agreement icon from isAgree. It relies on
     * setContentView having run first in onCreate.
     */
    private void findAndSetViews() {
        ((TextView) findViewById(R.id.title_tv)).setText("注册");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.nav_back);
        mTopLeftIv.setOnClickListener(onClick);

        mAccountEt = (EditText) findViewById(R.id.account_et);
        mAuthCodeEt = (EditText) findViewById(R.id.authcode_et);
        mNewEt = (EditText) findViewById(R.id.password_et);
        mConfirmEt = (EditText) findViewById(R.id.password_confirm_et);
        mAgreementTv = (TextView) findViewById(R.id.agreement_tv);
        mAuthCodeBtn = (Button) findViewById(R.id.authcode_btn);
        mAgreementIv = (ImageView) findViewById(R.id.agreement_iv);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);
        showPasswordIv = (ImageView) findViewById(R.id.iv_yj);
        registerTypeGroup= (RadioGroup) findViewById(R.id.rg_register);
        rbOne= (RadioButton) findViewById(R.id.rb_register_one);
        rbTwo= (RadioButton) findViewById(R.id.rb_register_two);

        mAuthCodeBtn.setOnClickListener(onClick);
        mAgreementIv.setOnClickListener(onClick);
        mSubmitBtn.setOnClickListener(onClick);
        mAgreementTv.setOnClickListener(onClick);
        // Both password fields start at type 129, the state the eye toggle expects to flip from.
        mNewEt.setInputType((129));
        mConfirmEt.setInputType((129));
        showPasswordIv.setOnClickListener(onClick);
        registerTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id picks the type pair; any other id leaves the current pair in
                // place.
                switch (i){
                    case R.id.rb_register_one:
                        userType=ConstData.userType;
                        userTypeName="个人车主";
                        break;
                    case R.id.rb_register_two:
                        userType=ConstData.userType2;
                        userTypeName="物流公司";
                        break;
                    default:
                        break;
                }
            }
        });

        // Draws the icon for the default isAgree value, since no click has happened yet.
        refreshAgreeUI();
    }

    /**
     * Only changes the icon image; checkInput is what reads isAgree.
     */
    private void refreshAgreeUI() {
        if (isAgree) {
            mAgreementIv.setImageResource(R.drawable.icon_check_orange_on);
        } else {
            mAgreementIv.setImageResource(R.drawable.icon_check_off);
        }
    }

    public void getCaptcha(String mobilephone, String device) {
    }

    /**
     * Checks in order: agreement, then all four fields non-empty, then the two passwords equal.
     * The first failure shows its own toast and returns false. For example, a full form with
     * passwords "abc1" and "abc2" passes the empty test and fails at the match.
     */
    private boolean checkInput() {
        boolean result = false;
        if (!isAgree) {
            Toast.makeText(getApplicationContext(), "请先阅读用户协议", Toast.LENGTH_SHORT).show();
        } else {
            final String account = mAccountEt.getText().toString();
            final String authcode = mAuthCodeEt.getText().toString();
            final String newPassword = mNewEt.getText().toString();
            String confirmPassword = mConfirmEt.getText().toString();
            if (StringUtil.isEmpty(account) || StringUtil.isEmpty(authcode) || StringUtil.isEmpty(newPassword) ||
                    StringUtil.isEmpty(confirmPassword)) {
                Toast.makeText(getApplicationContext(), "请填写完整的信息", Toast.LENGTH_SHORT).show();
            } else if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(getApplicationContext(), "新密码两次输入不一致", Toast.LENGTH_SHORT).show();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Percent-encodes a value for a query string. UTF-8 is a charset every Java platform must
     * support, so the fallback that returns the raw string is not expected to run.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Posts the toast to the UI thread, so worker threads and OkHttp callbacks can call it
     * directly.
     */
    private void toast(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RegisterActivity.this, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the validation worker thread. It gathers the form fields, turns the name-value list
     * into a map for OkHttp's form post and enqueues it, so the call returns at once and the
     * result arrives in the callback.
     */
    public   void  sendTaskRequest(){
        List<ExtendNameValuePair> params = new ArrayList<ExtendNameValuePair>();
        params.add(new ExtendNameValuePair("moduleName", "sys"));
        params.add(new ExtendNameValuePair("actionName", "user"));
        params.add(new ExtendNameValuePair("methodName", "saveAndroidUser"));
        // The phone number is sent as both login name and phone, and type is always "1"; isEnOrPo
        // and userRegType come from the radio choice.
        params.add(new ExtendNameValuePair("andUser.loginName", mAccountEt.getText().toString()));
        params.add(new ExtendNameValuePair("andUser.phone", mAccountEt.getText().toString()));
        params.add(new ExtendNameValuePair("andUser.password", mNewEt.getText().toString()));
        params.add(new ExtendNameValuePair("andUser.type", "1"));
        params.add(new ExtendNameValuePair("andUser.isEnOrPo",userType));
        params.add(new ExtendNameValuePair("andUser.userRegType",userTypeName));
        // sent as a form body, so the password stays out of the URL
        Str_url = MyApplication.trcukQuery;
        Map<String, String> form = new HashMap<String, String>();
        // All names in the list are distinct, so copying into the map loses nothing; a repeated
        // name would keep only its last value.
        for (ExtendNameValuePair param : params) {
            form.put(param.getName(), param.getValue());
        }

        OkHttpUtil okHttpUtil = new OkHttpUtil();
        okHttpUtil.postOkHttp(Str_url, form).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        toast("注册失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response and stops here.
                if (!response.isSuccessful()) {
                    response.close();
                    toast("注册失败");
                    return;
                }
                // The body is read in full and its text dropped, so any 2xx reply moves on to the
                // final registration call.
                response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submit();
                    }
                });
            }
        });
    }

    /**
     * Starts RegisterAsyncTask on the UI thread, where an AsyncTask must be executed; the three
     * values become params[0], params[1] and params[2] in doInBackground.
     */
    private void submit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String account = mAccountEt.getText().toString();
                String authcode = mAuthCodeEt.getText().toString();
                String newPassword = mNewEt.getText().toString();
                new RegisterAsyncTask().execute(account,
                        authcode,
                        newPassword);
            }
        });
    }

    /**
     * 执行验证码的计时任务
     */
    private void startCountingTask() {
        // The first tick is posted 300 ms ahead, so the button shows the new count almost at once
        // rather than after a full second.
        try {
            mHandler.postDelayed(TimeCountingTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除计时任务
     */
    private void removeCountingTask() {
        // Cancels any pending tick; used when the countdown ends and when the activity is
        // destroyed.
        try {
            mHandler.removeCallbacks(TimeCountingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While a request has been made and time is left, the button shows the remaining seconds, is
     * not clickable, and the guard flag stays false. At zero, or before any request, the idle text
     * returns and both clickability and the flag are restored.
     */
    private void refreshGetAuthCodeBtn() {
        if (isAsked) {
            if (count > 0) {
                isAuthCodeBtnEnable = false;
                mAuthCodeBtn.setText("获取验证码(" + count + ")");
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
        // Removing the callback stops ticks from touching the button after the activity is gone.
        removeCountingTask(); // 移除任务
    }

    /**
     * Runs the final registration call off the UI thread, with a loading dialog from BaseActivity
     * shown meanwhile; the reply is handled on the UI thread.
     */
    private class RegisterAsyncTask extends AsyncTask<String, String, String> {

        UserApi restApi = new UserApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // Arguments arrive in the order submit() passes them: account, code, password.
            return restApi.registerPost(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            // Only the exact text "Request Success" counts as success; any other text is shown to
            // the user as the error.
            if (result.equals("Request Success")) { // 注册成功
                Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                final String account = mAccountEt.getText().toString();
                final String password = mNewEt.getText().toString();
                // The chosen type is stored before LoginUtil is created with the same account and
                // password.
                PreferenceUtils.getInstance().saveUserType(userType);
                new LoginUtil(RegisterActivity.this, account,
                        password, true);
            } else { // 注册失败
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }
}
