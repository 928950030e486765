package com.ixtaren.app.deliveryapp.service;

import android.content.Intent;
import android.os.AsyncTask;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.UnreadMsgType;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.presenter.api.BaseApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 取未读消息数，存入 UnreadMsgType 后发送 BROADCAST_REFRESH_UNREAD
 */
public class UnreadNumGetTask extends AsyncTask<String, String, String> {

    @Override
    protected String doInBackground(String... params) {
        if (!ListenNetState.haveInternet()) {
            return BaseApi.ERROR_NETWORK_FAILURE;
        }
        List<BasicNameValuePair> list = new LinkedList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
        String string = BaseHttpUtils.httpGet(ConstData.GENERAL_URL + "messageController/getUnreadNum", list);
        try {
            JSONObject json = new JSONObject(string);
            if (json.optInt(BaseApi.RESPONSE_RESULT) != BaseApi.RESPONSE_CODE_OK) {
                return json.optString(BaseApi.RESPONSE_MESSAGE);
            }
            UnreadMsgType.mUnreadNumHm.put("NUM_MINE_MSG", json.optInt("response_data_key"));
            return BaseApi.REQUEST_SUCCESS;
        } catch (Exception e) {
            return BaseApi.ERROR_PARSE_EXCEPTION;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (BaseApi.REQUEST_SUCCESS.equals(s)) {
            BaseApplication.getInstance().sendBroadcast(new Intent("BROADCAST_REFRESH_UNREAD"));
        }
        super.onPostExecute(s);
    }
}
