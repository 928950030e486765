package com.ixtaren.app.deliveryapp.service;

import android.os.AsyncTask;

import com.ixtaren.app.deliveryapp.presenter.api.UserApi;

/**
 * 刷新 accessToken，新的 token 由 UserApi 保存
 */
public class RefreshTokenTask extends AsyncTask<String, String, String> {

    UserApi userApi = new UserApi();

    @Override
    protected String doInBackground(String... params) {
        return userApi.refreshTokenPost();
    }
}
