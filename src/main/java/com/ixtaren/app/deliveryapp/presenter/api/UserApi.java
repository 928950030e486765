/*
 * Wraps the server's account endpoints in blocking methods that each return a status string. Every
 * request method first checks connectivity, builds a URL from ConstData.GENERAL_URL plus an
 * endpoint path, sends form parameters (mostly read from PreferenceUtils) and parses the JSON
 * reply, whose state field decides the outcome. On success the method returns the literal "Request
 * Success" and may save the token, password or user info in PreferenceUtils, or pass parsed data
 * through UserJson. Otherwise it returns the server's attach_text, a fallback built from the error
 * code, the parse-error text, or the offline text. The last state seen is kept for
 * getResponseCode, and scoreRecordListGet fills the list read by getRecordList, so both must be
 * read after the call that set them, on the same instance.
 */
package com.ixtaren.app.deliveryapp.presenter.api;

import android.content.Intent;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.presenter.data.ScoreRecordData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.presenter.json.UserJson;
import com.ixtaren.app.deliveryapp.service.ListenNetState;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;
import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UserApi extends BaseApi {

	/**
	 * Holds the state value of the latest reply that parsed as JSON. It stays 200 until then and
	 * is not touched when offline or when the body fails to parse, so in those cases callers see
	 * the previous request's code.
	 */
	private int mResponseCode = 200;

	/**
	 * Shared list that scoreRecordListGet empties and refills with one page of records.
	 */
	private List<ScoreRecordData> mRecordList = new ArrayList<ScoreRecordData>();

	/**
	 * Valid only after a request method returned; reflects whichever request on this instance last
	 * reached the state lookup.
	 */
	public int getResponseCode() {
		return mResponseCode;
	}
	
	@SuppressWarnings("resource")
	public String LogonGet() {
		// Offline reply, returned unchanged when haveInternet reports no connection, in which case
		// no request is made.
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accountController/login");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// Credentials come from PreferenceUtils rather than from parameters, so account and
			// password must be saved there before calling; forgetPassword and changePassword
			// update the stored password on success.
			params.add(new BasicNameValuePair("account", PreferenceUtils.getInstance()
					.getAccount()));
			params.add(new BasicNameValuePair("password", PreferenceUtils.getInstance()
					.getPwd()));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					// optInt gives 0 when state is absent or not numeric, so such a reply takes
					// the success branch; any other value, for example 3, goes to the error
					// branch.
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						// The token is stored before the user object is read, so a reply without
						// response_data_key still saves the token but then throws on toString and
						// ends as the parse-error text.
						PreferenceUtils.getInstance().saveUserAccessToken(json.optString("access_token"));
						JSONObject user_json = json.optJSONObject("response_data_key");
						PreferenceUtils.getInstance().saveUserInfo(user_json.toString());
						UserJson jsonParser = new UserJson();
						// Stores the raw user JSON first, then lets UserJson parse the same object
						// into the app's user data.
						jsonParser.paserLogonUserJson(user_json);
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>LogonGet",
								"" + json.optString("attach_text"));
						// Prefers the server's attach_text as the message; when it is empty,
						// builds a fallback such as 请求失败,错误码:5 from the code.
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception during parsing or success handling, including a missing user
					// object, becomes the parse-error text instead of reaching the caller.
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}
	
	@SuppressWarnings("resource")
	public String forgetPassword(String account, String accredit, String pwd) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accountController/resetPassword");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// The account argument is sent as mobile and accredit as captcha; roletype is fixed at
			// "1" and device at "ANDROID".
			params.add(new BasicNameValuePair("mobile", account));
			params.add(new BasicNameValuePair("password", pwd));
			params.add(new BasicNameValuePair("captcha", accredit));
			params.add(new BasicNameValuePair("roletype", "1"));
			params.add(new BasicNameValuePair("device", "ANDROID"));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						// Saving the new password locally keeps later LogonGet calls, which read
						// the stored password, in step with the reset.
						PreferenceUtils.getInstance().savePassword(pwd);
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>changePassword",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}

	@SuppressWarnings("resource")
	public String personInfoPost(String name) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accountController/updateDriverBaseInfo");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance()
					.getUserObjId()));
			// driverName is sent only for a non-empty name, while sex, birthday and driverMobile
			// are always sent as empty strings.
			if(!StringUtil.isEmpty(name))
			params.add(new BasicNameValuePair("driverName", name));
			params.add(new BasicNameValuePair("sex", ""));
			params.add(new BasicNameValuePair("birthday", ""));
			params.add(new BasicNameValuePair("driverMobile", ""));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						JSONObject user_json = json.optJSONObject("response_data_key");
						// Replaces the stored user info with the server's copy before touching the
						// in-memory data.
						PreferenceUtils.getInstance().saveUserInfo(user_json.toString());
						UserData data = BaseApplication.getInstance().getUserData();
						// The nickname in PreferenceUtils and in the application's UserData
						// changes only when a name was given; an exception here, such as from a
						// null UserData, ends as the parse-error text.
						if(!StringUtil.isEmpty(name)){
							PreferenceUtils.getInstance().saveNickname(name);
							data.setNick(name);
						}
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>personInfoPost",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}
	
	/**
	 * utf8编码
	 * 
	 * @param s
	 */
	public String utf8(String s) {
		String temp = s;
		try {
			// Percent-encodes s as UTF-8 form data, so "a b&c" becomes "a+b%26c"; if encoding
			// throws, the input is returned unchanged.
			temp = URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
		}
		return temp;
	}

	@SuppressWarnings("resource")
	public String personHeaderPost(String str) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accountController/userUploadHeadImg");

			// The upload helper takes a map instead of name-value pairs; this request also carries
			// the stored access token and roleType "1".
			Map<String, String> param = new HashMap<String, String>();
			param.put("accountId", PreferenceUtils.getInstance().getUserObjId());
			param.put("accessToken", PreferenceUtils.getInstance().getUserAccessToken());
			param.put("roleType", "1");
			// Sends the file at path str together with param in one upload; the fourth argument is
			// passed as null.
			String string = BaseHttpUtils.httpUploadWithParamsFromPath(authorize_url.toString(),
					param, str, null);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						JSONObject user_json = json.optJSONObject("response_data_key");
						PreferenceUtils.getInstance().saveUserInfo(user_json.toString());
						UserJson jsonParser = new UserJson();
						// Handles the returned user object the same way LogonGet does: stored raw,
						// then parsed by UserJson.
						jsonParser.paserLogonUserJson(user_json);
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>personHeaderPost",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}

	@SuppressWarnings("resource")
	public String logonUserInfoGet() {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("driver/getDriver");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance()
					.getUserObjId()));
			// Unlike the other requests this is a GET, with accountId taken from the stored user
			// id.
			String string = BaseHttpUtils.httpGet(authorize_url.toString(), params);
			System.out.println("镖侠信息："+string);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						// Parses the driver object into app user data but, unlike LogonGet, does
						// not save the raw JSON in PreferenceUtils.
						JSONObject user_json = json.optJSONObject("response_data_key");
						UserJson jsonParser = new UserJson();
						jsonParser.paserLogonUserJson(user_json);
						// Sent only on success and after parsing, so receivers registered for
						// BROADCAST_REFRESH_USERINFO read the updated data when they reload.
						Intent intent = new Intent(
								"BROADCAST_REFRESH_USERINFO");
						BaseApplication.getInstance().sendBroadcast(intent);
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>LogonGet",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}

	@SuppressWarnings("resource")
	public String registerPost(String phone_num, String vali, String password) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accountController/registerDriver");

			// Registration sends no account id or token, only the phone, password, captcha and a
			// fixed device value.
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("mobile", phone_num));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("captcha", vali));
			params.add(new BasicNameValuePair("device", "ANDROID"));

			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			System.out.println(string);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					// Success stores nothing locally; the credentials used by LogonGet must be
					// saved separately.
					if (mResponseCode == 0) {
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>registerPost",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}
	
	/**
	 * 修改密码
	 * 
	 * @param newPwd
	 */
	@SuppressWarnings("resource")
	public String changePassword(String newPwd) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accountController/modifyPassword");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance()
					.getUserObjId()));
			// oldPassword is the stored password rather than a caller argument, so the stored
			// value must match the server's for the change to succeed.
			params.add(new BasicNameValuePair("oldPassword", PreferenceUtils.getInstance()
					.getPwd()));
			params.add(new BasicNameValuePair("newPassword", newPwd));
			params.add(new BasicNameValuePair("accessToken", PreferenceUtils.getInstance()
					.getUserAccessToken()));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						// The stored password is replaced only after the server accepts the
						// change, keeping it usable for later logins.
						PreferenceUtils.getInstance().savePassword(newPwd);
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>changePassword",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}

	/**
	 * 在线状态修改
	 * @param status
	 * @param accountId
	 */
	@SuppressWarnings("resource")
	public String statusChangePost(String status,String accountId) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("driver/toggleStatus");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// accountId comes from the caller instead of PreferenceUtils; status is forwarded as
			// given.
			params.add(new BasicNameValuePair("accountId", accountId));
			params.add(new BasicNameValuePair("onlineStatus", status+""));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						// On success the reply body has no effect; only the state decides the
						// result.
						JSONObject user_json = json.optJSONObject("response_data_key");
						UserJson jsonParser = new UserJson();
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>LogonGet",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}
	
	/**
	 * 刷新token
	 */
	@SuppressWarnings("resource")
	public String refreshTokenPost() {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accessToken/refreshAccessToken");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			// The key is the stored account plus "_USER", so account driver01 sends driver01_USER.
			params.add(new BasicNameValuePair("key", PreferenceUtils.getInstance()
					.getAccount()+"_USER"));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						// Here response_data_key is read as a plain string and stored as the new
						// access token, whereas LogonGet takes the token from access_token.
						String user_json = json.optString("response_data_key");
						PreferenceUtils.getInstance().saveUserAccessToken(user_json);
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>refreshTokenPost",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}

	/**
	 * Returns the field itself, so the caller's reference is refilled by every later
	 * scoreRecordListGet call.
	 */
	public List<ScoreRecordData> getRecordList() {
		return mRecordList;
	}

	@SuppressWarnings("resource")
	public String scoreRecordListGet(int page) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("accountController/getBonusPointFlow");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance()
					.getUserObjId()));
			// The page number is sent as text, for example 2 as "2".
			params.add(new BasicNameValuePair("pageIndex", page+""));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			// Cleared only once a connection was found and the request returned, so an offline
			// call leaves the previous page in place, while a failed or unparsable reply leaves
			// the list empty.
			mRecordList.clear();
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						UserJson userJson = new UserJson();
						// UserJson reads the whole reply and appends the records into mRecordList.
						userJson.paserScoreRecordJson(json, mRecordList);
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>scoreRecordListGet",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}

	/**
	 * 意见反馈
	 * @param content
	 * @param tag
	 */
	@SuppressWarnings("resource")
	public String feedbackInfoPost(String content,String tag) {
		String result = "网络连接失败，请检查网络设置";
		if (ListenNetState.haveInternet()) {
			StringBuilder authorize_url = new StringBuilder(
					ConstData.GENERAL_URL);
			authorize_url.append("feedbackCtl/submitFeedback");

			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance()
					.getUserObjId()));
			// content is trimmed; a null content throws NullPointerException here, outside the try
			// blocks, so it reaches the caller.
			params.add(new BasicNameValuePair("content", content.trim()));
			params.add(new BasicNameValuePair("tag", tag));
			String string = BaseHttpUtils.httpPost(authorize_url.toString(), params);
			JSONObject json;
			try {
				try {
					json = new JSONObject(string);
					mResponseCode = json.optInt("state");
					if (mResponseCode == 0) {
						// Success stores nothing locally; the caller only gets the status string.
						result = "Request Success";
					} else {
						LogUtil.log("i", "UserApi=============>personInfoPost",
								"" + json.optString("attach_text"));
						if (!StringUtil.isEmpty(json.optString("attach_text"))) {
							result = json.optString("attach_text");
						} else {
							result = "请求失败,错误码:" + mResponseCode;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					result = "解析异常";
				}
			} finally {
			}
		}
		return result;
	}
}
