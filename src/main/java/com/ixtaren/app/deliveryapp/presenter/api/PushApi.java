package com.ixtaren.app.deliveryapp.presenter.api;

import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.service.ListenNetState;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 推送相关接口
 */
public class PushApi extends BaseApi {

	/**
	 * 绑定当前登录用户和推送客户端ID
	 */
	public String bindLogonUserGet(String clientId) {
		String result = ERROR_NETWORK_FAILURE;
		if (ListenNetState.haveInternet()) {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
			params.add(new BasicNameValuePair("clientId", clientId));
			String string = BaseHttpUtils.httpGet(ConstData.GENERAL_URL + "pushController/bindUser", params);
			try {
				JSONObject json = new JSONObject(string);
				int state = json.optInt(RESPONSE_RESULT);
				if (state == RESPONSE_CODE_OK) {
					result = REQUEST_SUCCESS;
				} else if (!StringUtil.isEmpty(json.optString(RESPONSE_MESSAGE))) {
					result = json.optString(RESPONSE_MESSAGE);
				} else {
					result = "请求失败,错误码:" + state;
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = ERROR_PARSE_EXCEPTION;
			}
		}
		return result;
	}
}
