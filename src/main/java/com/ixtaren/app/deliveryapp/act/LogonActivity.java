package com.ixtaren.app.deliveryapp.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.BaseActivity;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.person.PasswordForgetActivity;
import com.ixtaren.app.deliveryapp.act.person.RegisterActivity;
import com.ixtaren.app.deliveryapp.utils.LoginUtil;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

/**
 * 登录: logs in with account and password through LoginUtil, or enters as a guest (logon type 1);
 * leads to registration and to the forgotten password.
 */
public class LogonActivity extends BaseActivity implements View.OnClickListener {

    private EditText account;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_logon);
        ((TextView) findViewById(R.id.title_tv)).setText("登录");
        account = (EditText) findViewById(R.id.et_account);
        password = (EditText) findViewById(R.id.et_password);
        account.setText(PreferenceUtils.getInstance().getAccount());
        findViewById(R.id.btn_logon).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        findViewById(R.id.tv_guest).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logon:
                String acc = account.getText().toString().trim();
                String pwd = password.getText().toString();
                if (StringUtil.isEmpty(acc) || StringUtil.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                new LoginUtil(this, acc, pwd, false);
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, PasswordForgetActivity.class));
                break;
            case R.id.tv_guest:
                PreferenceUtils.getInstance().saveLogonType(1);
                PreferenceUtils.getInstance().setLogout(false);
                startActivity(new Intent(this, AppLoadingActivity.class));
                finish();
                break;
        }
    }
}
