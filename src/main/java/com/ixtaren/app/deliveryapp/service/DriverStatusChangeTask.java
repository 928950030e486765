package com.ixtaren.app.deliveryapp.service;

import android.os.AsyncTask;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;

public class DriverStatusChangeTask extends AsyncTask<String, String, String> {

    UserApi userApi = new UserApi();
    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.
     *
     * @param s The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     */
    @Override
    protected void onPostExecute(String s) {
        BaseApplication.getInstance().dismissDialog();
        if (s.equals("Request Success")) {
        }
        super.onPostExecute(s);
    }
    /**
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see AsyncTask.Status
     */
    @Override
    protected String doInBackground(String... params) {
        return userApi.statusChangePost(params[0], params[1]);
    }
}
