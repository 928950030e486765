package com.ixtaren.app.deliveryapp.act;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.comm.UserInfo;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

/**
 * 登录: logs in with account and password (accountController/login) as LoginUtil does, keeps the
 * account as the phone the freight screens join group buys with, and closes on success.
 */
public class LogonActivity extends BaseActivity {

    private EditText account;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logon);
        ((TextView) findViewById(R.id.title_tv)).setText("登录");
        account = (EditText) findViewById(R.id.et_account);
        password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_logon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtils.getInstance().saveAccount(account.getText().toString().trim());
                PreferenceUtils.getInstance().savePassword(password.getText().toString());
                new LogonTask().execute();
            }
        });
    }

    private class LogonTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return new UserApi().LogonGet();
        }

        @Override
        protected void onPostExecute(String result) {
            if ("Request Success".equals(result)) {
                PreferenceUtils.getInstance().saveLogonType(2);
                UserInfo.setAndroidPhone(PreferenceUtils.getInstance().getAccount());
                finish();
            } else {
                PreferenceUtils.getInstance().clear();
                Toast.makeText(LogonActivity.this, result, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
