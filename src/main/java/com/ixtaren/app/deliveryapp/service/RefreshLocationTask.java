package com.ixtaren.app.deliveryapp.service;

import android.os.AsyncTask;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.presenter.api.BaseApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 上传司机当前位置（BaseApplication.mCurrentLat / mCurrentLon）
 */
public class RefreshLocationTask extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... params) {
        if (!ListenNetState.haveInternet()) {
            return BaseApi.ERROR_NETWORK_FAILURE;
        }
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
        list.add(new BasicNameValuePair("latitude", "" + BaseApplication.mCurrentLat));
        list.add(new BasicNameValuePair("longitude", "" + BaseApplication.mCurrentLon));
        String string = BaseHttpUtils.httpPost(ConstData.GENERAL_URL + "driver/refreshLocation", list);
        try {
            JSONObject json = new JSONObject(string);
            return json.optInt(BaseApi.RESPONSE_RESULT) == BaseApi.RESPONSE_CODE_OK
                    ? BaseApi.REQUEST_SUCCESS : json.optString(BaseApi.RESPONSE_MESSAGE);
        } catch (Exception e) {
            return BaseApi.ERROR_PARSE_EXCEPTION;
        }
    }
}
