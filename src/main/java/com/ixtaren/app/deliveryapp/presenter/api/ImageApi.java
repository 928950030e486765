/*
 * Uploads a local file to the photo upload endpoint through BaseHttpUtils.httpUploadFromPath. When
 * the reply's "state" is 0, it keeps the response_data_key string as the remote image URL for
 * getImageUrl. The method returns a status flag in the same way as the other API classes.
 */
package com.ixtaren.app.deliveryapp.presenter.api;

import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.service.ListenNetState;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

import org.json.JSONObject;

/**
 * Image信息Api访问层
 * 
 */
public class ImageApi extends BaseApi {

	/** http请求返回码 */
	private int mResponseCode = 200;

	public int getResponseCode() {
		return mResponseCode;
	}

	/**
	 * Only overwritten on success, so after a failed upload it still holds the URL from the
	 * previous successful upload, or null if there was none.
	 */
	private String imageRemoteUrl;

	public String getImageUrl() {
		return imageRemoteUrl;
	}

	public String imageUploadPost(String fileLocalPath) {
		String resultFlag = "";

		// 判断是否有网络
		if (!ListenNetState.haveInternet()) {
			resultFlag = ERROR_NETWORK_FAILURE;
		} else {
			// 构造请求URL
			StringBuilder authorizeUrl = new StringBuilder(
					ConstData.GENERAL_URL);
			authorizeUrl.append("orderController/uploadPhoto");

			// 发送请求
			String resultJson = BaseHttpUtils.httpUploadFromPath(
					authorizeUrl.toString(), fileLocalPath);

			// 解析数据
			try {
				JSONObject ret = new JSONObject(resultJson);
				// A missing "state" reads as 0 and counts as success; if response_data_key is also
				// absent, an empty string is stored as the URL.
				mResponseCode = ret.optInt(RESPONSE_RESULT);

				if (mResponseCode == RESPONSE_CODE_OK) { 
					imageRemoteUrl = ret.optString("response_data_key");
					resultFlag = REQUEST_SUCCESS;

				} else {
					LogUtil.log("i", "ImageApi=============>imageUploadPost", ""
							+ ret.optString("attach_text"));
					if (!StringUtil.isEmpty(ret.optString("attach_text"))) {
						resultFlag = ret.optString("attach_text");
					} else {
						resultFlag = "请求失败,错误码:" + mResponseCode;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				resultFlag = ERROR_PARSE_EXCEPTION;
			}
		}

		return resultFlag;
	}

}
