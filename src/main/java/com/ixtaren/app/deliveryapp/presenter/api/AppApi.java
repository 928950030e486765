/*
 * Fetches the latest staff app version. It sends the saved access token to the version endpoint
 * through BaseHttpUtils.httpGet, parses the JSON reply, and turns its response_data_key object
 * into a UAppData. It also keeps the reply's "state" for getResponseCode.
 */
package com.ixtaren.app.deliveryapp.presenter.api;

import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.service.ListenNetState;
import com.ixtaren.app.deliveryapp.upgrade.UAppData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * App信息Api访问层
 * 
 */
public class AppApi extends BaseApi {

	/** http请求返回码 */
	private int mResponseCode = 200;

	/**
	 * Returns 200 until a reply has been parsed, and after that the last parsed "state".
	 */
	public int getResponseCode() {
		return mResponseCode;
	}

	/** 获取最新的App信息 */
	public UAppData versionInfoGet() {
		// The result stays null when there is no network, the state is non-zero, the data object
		// is missing or parsing fails.
		UAppData appData = null;

		// 判断是否有网络
		if (!ListenNetState.haveInternet()) {
			return null;
		} else {
			// 构造请求URL
			StringBuilder authorizeUrl = new StringBuilder(
					ConstData.GENERAL_URL);
			authorizeUrl.append("versionController/getStaffAppVersion");
			// 构造请求参数
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accessToken",
					PreferenceUtils.getInstance().getUserAccessToken()));

			// 发送请求
			String resultJson = BaseHttpUtils
					.httpGet(authorizeUrl.toString(), params);

			// 解析数据
			try {
				JSONObject ret = new JSONObject(resultJson);
				// optInt gives 0 when "state" is absent, so such a reply counts as success.
				mResponseCode = ret.optInt(RESPONSE_RESULT);

				if (mResponseCode == RESPONSE_CODE_OK) {
					JSONObject mAppOb = ret
							.optJSONObject("response_data_key");
					if (mAppOb != null && !mAppOb.equals("")) {
						appData = new UAppData();
						appData.setAppVersion(mAppOb.optString("versionName"));
						appData.setDescription("升级提示");
						appData.setUrl(mAppOb.optString("downloadURL"));
						appData.setVersionCode(mAppOb.optInt("versionCode"));
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return appData;
	}

}
