package com.ixtaren.app.deliveryapp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.comm.UserInfo;
import com.ixtaren.app.deliveryapp.presenter.data.Version;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.torritor.android.util.AppUtils;

/**
 * 启动页 (the launcher): a logged-in user, or a guest who hasn't logged out, goes on to the main
 * screen, anyone else to the login screen. LoginUtil comes back through here after logging in, with "is_register" when
 * the account was just registered.
 */
public class AppLoadingActivity extends Activity {
    public static AppLoadingActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        Version.setVerVisionS(new AppUtils(this).getAppVersionName());
        Version.setPhone(ConstData.SERVICE_PHONE);
        PreferenceUtils pref = PreferenceUtils.getInstance();
        boolean guest = pref.getLogonType() == 1;
        if (guest ? !pref.isLogout() : !StringUtil.isEmpty(pref.getUserObjId())) {
            if (!guest) {
                UserInfo.setAndroidPhone(pref.getAccount());
            }
            if (getIntent().getBooleanExtra("is_register", false)) {
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            }
            startActivity(new Intent(this, Main2Activity.class));
        } else {
            startActivity(new Intent(this, LogonActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }
}
