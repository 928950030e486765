/*
 * Loads advertisement data from one endpoint and picks the kind with adType: 0 for the loading
 * cover, 1 for gift banners and 2 for mall banners. Each method returns a status string instead of
 * the data: REQUEST_SUCCESS, the network or parse error constant, the server's attach_text, or a
 * message with the error code. The data stays in fields that callers read afterwards through
 * getLoadingUrl and getBannerDataList, and the reply's "state" through getResponseCode. Gift and
 * mall calls share one list, so each call replaces what the other stored.
 */
package com.ixtaren.app.deliveryapp.presenter.api;

import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.presenter.data.BannerData;
import com.ixtaren.app.deliveryapp.service.ListenNetState;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * banner广告info
 * 
 */
public class BannerApi extends BaseApi {

	/** http请求返回码 */
	private int mResponseCode = 200;

	public int getResponseCode() {
		return mResponseCode;
	}

	/**
	 * Holds the bannerImg string from the last successful cover reply; a failed call leaves the
	 * earlier value in place.
	 */
	private String mLoadingUrl;

	public String getLoadingUrl() {
		return mLoadingUrl;
	}

	/** 获取最新的封面url */
	public String bannerLoadingGet() {
		String resultFlag = "";

		// 判断是否有网络
		if (!ListenNetState.haveInternet()) {
			resultFlag = ERROR_NETWORK_FAILURE;
		} else {
			// 构造请求URL
			StringBuilder authorizeUrl = new StringBuilder(
					ConstData.GENERAL_URL);
			authorizeUrl.append("advertisementController/getAdvertisements");
			System.out.println("--->" + authorizeUrl.toString());

			// 构造请求参数
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// client is always sent as 1, and only adType differs between the three methods.
			params.add(new BasicNameValuePair("client",  1+ ""));
			params.add(new BasicNameValuePair("adType", "0"));

			// 发送请求
			String resultJson = BaseHttpUtils
					.httpGet(authorizeUrl.toString(), params);

			// 解析数据
			try {
				JSONObject ret = new JSONObject(resultJson);
				mResponseCode = ret.optInt(RESPONSE_RESULT);

				// A reply without "state" reads as 0 and takes the success path; if it also lacks
				// response_data_key, the null object throws and the flag becomes
				// ERROR_PARSE_EXCEPTION.
				if (mResponseCode == RESPONSE_CODE_OK) { 
					JSONObject mAppOb = ret
							.optJSONObject("response_data_key");
					// A missing bannerImg gives an empty string but still reports success.
					mLoadingUrl = mAppOb.optString("bannerImg");
					resultFlag = REQUEST_SUCCESS;
				} else {
					LogUtil.log("i", "BannerApi=============>bannerLoadingGet", ""
							+ ret.optString("attach_text"));
					// For example, {"state":3} with no attach_text returns "请求失败,错误码:3", while
					// attach_text "busy" would return "busy".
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

	/**
	 * Shared by giftBannerListGet and mallBannerListGet; the getter hands out this live list, so a
	 * later call clears and refills the list a caller is holding.
	 */
	private List<BannerData> mBannerDataList = new ArrayList<>();
	
	public List<BannerData> getBannerDataList() {
		return mBannerDataList;
	}

	/** 获取福利的首页banner */
	public String giftBannerListGet() {
		String resultFlag = "";

		// 判断是否有网络
		if (!ListenNetState.haveInternet()) {
			resultFlag = ERROR_NETWORK_FAILURE;
		} else {
			// 构造请求URL
			StringBuilder authorizeUrl = new StringBuilder(
					ConstData.GENERAL_URL);
			authorizeUrl.append("advertisementController/getAdvertisements");

			// 构造请求参数
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("client", 1 + ""));
			params.add(new BasicNameValuePair("adType", "1"));

			// The list is cleared before the request, so a failed request or error reply leaves it
			// empty, and a parse error partway through the array leaves only the entries read so
			// far.
			mBannerDataList.clear();
			// 发送请求
			String resultJson = BaseHttpUtils
					.httpGet(authorizeUrl.toString(), params);

			// 解析数据
			try {
				JSONObject ret = new JSONObject(resultJson);
				mResponseCode = ret.optInt(RESPONSE_RESULT);

				if (mResponseCode == RESPONSE_CODE_OK) {
					JSONArray mAppOb = ret.optJSONArray("response_data_key"); 
					// A missing array or a non-object element throws a NullPointerException, which
					// the catch turns into ERROR_PARSE_EXCEPTION.
					for (int i = 0; i < mAppOb.length(); i++) {
						JSONObject jObject = mAppOb.optJSONObject(i);
						BannerData mBannerData = new BannerData();
						mBannerData.setRemoteId(jObject.optString("id"));
						mBannerData.setImageUrl(jObject.optString("bannerImg"));
						mBannerData.setClickUrl(jObject.optString("clickURL"));
						mBannerDataList.add(mBannerData);
					}
					resultFlag = REQUEST_SUCCESS;
				} else {
					LogUtil.log("i", "BannerApi=============>giftBannerListGet", ""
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

	/** 获取商城的banner */
	public String mallBannerListGet() {
		String resultFlag = "";

		// 判断是否有网络
		if (!ListenNetState.haveInternet()) {
			resultFlag = ERROR_NETWORK_FAILURE;
		} else {
			// 构造请求URL
			StringBuilder authorizeUrl = new StringBuilder(
					ConstData.GENERAL_URL);
			authorizeUrl.append("advertisementController/getAdvertisements");

			// 构造请求参数
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("client",1 + ""));
			params.add(new BasicNameValuePair("adType", "2"));
 
			mBannerDataList.clear();
			// 发送请求
			String resultJson = BaseHttpUtils
					.httpGet(authorizeUrl.toString(), params);

			// 解析数据
			try {
				JSONObject ret = new JSONObject(resultJson);
				mResponseCode = ret.optInt(RESPONSE_RESULT);

				if (mResponseCode == RESPONSE_CODE_OK) {
					JSONArray mAppOb = ret.optJSONArray("response_data_key");
					
					for (int i = 0; i < mAppOb.length(); i++) {
						JSONObject jObject = mAppOb.optJSONObject(i);
						BannerData mBannerData = new BannerData();
						mBannerData.setRemoteId(jObject.optString("id"));
						// Mall entries also store productId and shopId, while gift entries leave
						// those unset.
						mBannerData.setProductId(jObject.optString("productId"));
						mBannerData.setShopId(jObject.optString("shopId"));
						mBannerData.setImageUrl(jObject.optString("bannerImg"));
						mBannerData.setClickUrl(jObject.optString("clickURL"));
						mBannerDataList.add(mBannerData);
					}
					resultFlag = REQUEST_SUCCESS;
				} else {
					LogUtil.log("i", "BannerApi=============>mallBannerListGet", ""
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
