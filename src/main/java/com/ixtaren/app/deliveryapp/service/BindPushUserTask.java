/*
 * Calls PushApi.bindLogonUserGet on a background thread and passes its string result to
 * onPostExecute.
 */
package com.ixtaren.app.deliveryapp.service;

import android.os.AsyncTask;

import com.ixtaren.app.deliveryapp.presenter.api.PushApi;

/**
 *  绑定当前登录用户和PUSH用户ID
 */
public class BindPushUserTask extends AsyncTask<String, String, String> {

	PushApi restApi = new PushApi();

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(final String ... params) {
		// Only the first argument is sent, so execute needs at least one.
		return restApi.bindLogonUserGet(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {

		if (result.equals("Request Success")) {

		}

		super.onPostExecute(result);
	}

	

}
