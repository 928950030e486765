package com.ixtaren.app.deliveryapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixtaren.app.deliveryapp.AppManager;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.AppLoadingActivity;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;

/**
 * Runs a login attempt. The constructor shows a loading dialog and starts loginEvent, which resets
 * the stored user fields, saves the new account and password, and calls UserApi.LogonGet on a
 * background thread. On success it closes the tracked activities and any AppLoadingActivity
 * instance, records logon type 2 and starts AppLoadingActivity. On failure it clears all
 * preferences and shows the returned text. Either way, the dialog is dismissed.
 */
public class LoginUtil {
    private Activity activity;
    private String userName;
    private String passWord;
    private boolean isregister;

    public LoginUtil(Activity activity, String userName, String passWord,
                     boolean isregister) {
        this.activity = activity;
        this.userName = userName;
        this.passWord = passWord;
        this.isregister = isregister;
        BaseApplication.getInstance().showDialog(activity,BaseApplication.getInstance().resourceString(R.string.logon_loading));
        loginEvent();

    }

    public void loginEvent() {
        // Clears the previous user's stored fields before writing the new credentials, so data
        // from different accounts never mixes.
        PreferenceUtils.getInstance().saveNickname("");
        PreferenceUtils.getInstance().saveUserObjId("");
        PreferenceUtils.getInstance().saveAccount("");
        PreferenceUtils.getInstance().savePassword("");
        PreferenceUtils.getInstance().saveUserInfo("");
        PreferenceUtils.getInstance().saveAccount(userName);
        PreferenceUtils.getInstance().savePassword(passWord);
        System.out.println("{userName:" + userName + "}");

        // The account and password are saved before the task starts; LogonGet itself takes no
        // arguments.
        new LogonAsyncTask().execute();
    }
    private class LogonAsyncTask extends AsyncTask<String, String, String>{
        UserApi userApi=new UserApi();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            return userApi.LogonGet();
        }

        @Override
        protected void onPostExecute(String result) {
            // Only the exact text "Request Success" counts as success. Any other returned text is
            // shown to the user as the error message.
            if (result.equals("Request Success")) {
                logonSuccess();
            } else {
                // Clears all stored preferences, including the account and password saved just
                // before the request.
                PreferenceUtils.getInstance().clear();
                Toast.makeText(activity.getApplicationContext(), result,
                        Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
            // Runs after both branches, so the dialog opened in the constructor is always
            // dismissed.
            BaseApplication.getInstance().dismissDialog();
        }

    }

    private void logonSuccess() {

        // Closes every activity tracked by AppManager, then separately finishes the static
        // AppLoadingActivity instance. Errors from that finish are ignored.
        AppManager.getInstance().killAllActivity();
        try {
            if (AppLoadingActivity.mInstance!=null){
                AppLoadingActivity.mInstance.finish();
            }
        }catch (Exception s){}

        PreferenceUtils.getInstance().saveLogonType (2);
        Intent intent = new Intent(activity,
                AppLoadingActivity.class);
        // Tells AppLoadingActivity whether this login followed a registration.
        intent.putExtra("is_register",isregister);
        activity.startActivity(intent);
        activity.finish();

    }
}
