/*
 * Process-wide singleton over the private SharedPreferences file named by PREFERENCE_NAME. It
 * stores the login account and password, profile fields, the server's user JSON, UI flags, two
 * search histories and two saved address lists. getInstance must run before any instance method,
 * because it lazily opens the preferences and a shared editor held in static fields. Most save
 * methods open a fresh editor and return commit()'s result. The flag, user-info, address and clear
 * methods reuse the shared static editor and return nothing. Getters fall back to "" or a stated
 * default for absent keys, and getUserInfo rebuilds a UserData from stored JSON or from the
 * separately saved fields.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.presenter.data.AddressData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SharedPreferences 工具类
 */
public class PreferenceUtils {

	/**
	 * Changing this name makes values already saved under the old file unreachable.
	 */
	public static final String PREFERENCE_NAME = "saveInfo";
	/**
	 * Static and opened once per process by getInstance; it stays null until that first call.
	 */
	private static SharedPreferences mSharedPreferences;
	private static PreferenceUtils mPreferenceUtils;
	/**
	 * A single editor shared by several methods. Its commit() writes every change pending on it,
	 * including changes put by other methods that use the same editor.
	 */
	private static SharedPreferences.Editor editor;

	// 用户信息 用户ID
	private static final String PREF_USER_OBJ_ID = "PREF_USER_OBJ_ID";
	private static final String PREF_ACCOUNT = "PREF_ACCOUNT";
	private static final String PREF_PWD = "PREF_PWD";
	private static final String PREF_NICKNAME = "PREF_NICKNAME";
	private static final String PREF_USER_TYPE = "PREF_USER_TYPE";
	private static final String PREF_TRUCK_ID = "PREF_TRUCK_ID";
	private static final String PREF_USER_STATE = "PREF_USER_STATE";
	private static final String PREF_USER_ACCESSTOKEN = "PREF_USER_ACCESSTOKEN";
	private static final String ACTIVITY_STATE = "ACTIVITY_STATE";
	private static final String PREF_IS_REGISTER = "PREF_IS_REGISTER";
	private static final String IS_BACK = "IS_BACK";
	private static final String PREF_USER_INFO = "PREF_USER_INFO";

	private static final String PREF_IS_LOGOUT = "PREF_IS_LOGOUT";

	private static final String PREF_CITY = "PREF_CITY";

	//货源与路线的搜索历史
	private static final String SEARCH_GOODS_HISTORY = "SEARCH_GOODS_HISTORY";
	private static final String SEARCH_LINES_HISTORY = "SEARCH_LINES_HISTORY";

	private static final String PREF_DH_OPEN = "PREF_DH_OPEN";

	private static final String PREF_PHOTO = "PREF_PHOTO";

	private static final String PREF_VOICE_OPEN = "PREF_VOICE_OPEN";

	private static final String PREF_SHOW_INTRO = "PREF_SHOW_INTRO";
	private static final String PREF_MSG_ALL = "PREF_MSG_ALL";

	//登录方式字段
	private static final String PREF_THIRD_LOGON = "PREF_THIRD_LOGON";
	//保存地址
	private static final String PREF_ADDR_DELIVER_INFO = "PREF_ADDR_DELIVER_INFO";
	private static final String PREF_ADDR_PICKER_INFO = "PREF_ADDR_PICKER_INFO";

	/**
	 * Building an instance with new skips the setup in getInstance, so instance methods then find
	 * the static fields null unless getInstance has already run.
	 */
	public PreferenceUtils() {
	}

	public static PreferenceUtils getInstance() {
		if (mSharedPreferences == null) {
			mSharedPreferences = BaseApplication.getInstance()
					.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			// The shared editor is created together with the preferences, so both are set on the
			// same first call.
			editor = mSharedPreferences.edit();
		}
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new PreferenceUtils();
		}
		return mPreferenceUtils;
	}

	public boolean saveUserObjId(String uId) {
		// commit() writes synchronously and returns true only when the write succeeded.
		return mSharedPreferences.edit().putString(PREF_USER_OBJ_ID, uId)
				.commit();
	}

	/**用户ID*/
	public String getUserObjId() {
		// The id is cached in BaseApplication.mCurrentUserId and read from preferences only while
		// that cache is empty or "null". saveUserObjId does not update the cache, so a non-empty
		// cached id keeps being returned after a new one is saved.
		if(StringUtil.isEmpty(BaseApplication.mCurrentUserId)){
			BaseApplication.mCurrentUserId = mSharedPreferences.getString(PREF_USER_OBJ_ID, "");
		}
		return BaseApplication.mCurrentUserId;
	}
	public boolean saveUserAccessToken(String token) {
		return mSharedPreferences.edit().putString(PREF_USER_ACCESSTOKEN, token)
				.commit();
	}
	/**用户访问令牌*/
	public String getUserAccessToken(){
		return mSharedPreferences.getString(PREF_USER_ACCESSTOKEN, "");
	}

	public boolean saveAccount(String hxId) {
		return mSharedPreferences.edit().putString(PREF_ACCOUNT, hxId).commit();
	}

	public String getAccount() {
		return mSharedPreferences.getString(PREF_ACCOUNT, "");
	}

	public void clear(){
		// Removes every key in the file, including address lists and flags, but leaves
		// BaseApplication.mCurrentUserId as it is.
		editor.clear();
		editor.commit();
	}

	public boolean savePassword(String pwd) {
		return mSharedPreferences.edit().putString(PREF_PWD, pwd).commit();
	}

	public String getPwd() {
		return mSharedPreferences.getString(PREF_PWD, "");
	}

	public boolean saveNickname(String nick) {
		return mSharedPreferences.edit().putString(PREF_NICKNAME, nick)
				.commit();
	}

	public String getNickName() {
		String s;
		try {
			// The stored nickname is URL-decoded, so "a%20b" and "a+b" both become "a b". If
			// decoding throws, for example on a malformed % sequence, the raw stored text is
			// returned.
			s= URLDecoder.decode(mSharedPreferences.getString(PREF_NICKNAME, ""), "UTF-8");
		} catch (Exception e){
			s = mSharedPreferences.getString(PREF_NICKNAME, "");
		}

		return s;
	}

	public boolean saveIsRegister(String isRegister) {
		return mSharedPreferences.edit().putString(PREF_IS_REGISTER,
				isRegister).commit();
	}

	public String getIsRegister() {
		return mSharedPreferences.getString(PREF_IS_REGISTER, "");
	}

	public boolean saveIsBack(String isBack) {
		return mSharedPreferences.edit().putString(IS_BACK,
				isBack).commit();
	}

	public String getIsBack() {
		return mSharedPreferences.getString(IS_BACK, "");
	}

	/** 保存用户类型 */
	public boolean saveUserType(String userType) {
		return mSharedPreferences.edit().putString(PREF_USER_TYPE, userType)
				.commit();
	}

	public String getUserType() {
		return mSharedPreferences.getString(PREF_USER_TYPE, "");
	}

	public boolean saveTruckId(String truckID) {
		return mSharedPreferences.edit().putString(PREF_TRUCK_ID, truckID)
				.commit();
	}

	public String getTruckId() {
		return mSharedPreferences.getString(PREF_TRUCK_ID, "");
	}

	public boolean saveActivityState(String activityState) {
		return mSharedPreferences.edit().putString(ACTIVITY_STATE, activityState)
				.commit();
	}

	public String getActivityState() {
		return mSharedPreferences.getString(ACTIVITY_STATE, "");
	}

	public boolean saveUserState(String state) {
		return mSharedPreferences.edit().putString(PREF_USER_STATE, state)
				.commit();
	}

	/**司机状态*/
	public String getUserState() {
		return mSharedPreferences.getString(PREF_USER_STATE, "");
	}

	public boolean saveCity(String city) {
		return mSharedPreferences.edit().putString(PREF_CITY, city).commit();
	}

	public String getCity() {
		return mSharedPreferences.getString(PREF_CITY, "");
	}

	public boolean saveLogonType(int type) {
		return mSharedPreferences.edit().putInt(PREF_THIRD_LOGON, type).commit();
	}
	/**登录方式，默认为2*/
	public int getLogonType() {
		return mSharedPreferences.getInt(PREF_THIRD_LOGON, 2);
	}

	public boolean saveGoodsHistory(String goodsHistory) {
		return mSharedPreferences.edit().putString(SEARCH_GOODS_HISTORY, goodsHistory).commit();
	}

	public String getGoodsHistory(){
		return mSharedPreferences.getString(SEARCH_GOODS_HISTORY, "");
	}
	public boolean saveLinesHistory(String linesHistory) {
		return mSharedPreferences.edit().putString(SEARCH_LINES_HISTORY, linesHistory).commit();
	}
	public String getLinesHistory(){
		return mSharedPreferences.getString(SEARCH_LINES_HISTORY, "");
	}

	public boolean saveDH(String dh) {
		return mSharedPreferences.edit().putString(PREF_DH_OPEN, dh).commit();
	}

	public String getDH(){
		return mSharedPreferences.getString(PREF_DH_OPEN, "");
	}

	public boolean savePhoto(String photo) {
		return mSharedPreferences.edit().putString(PREF_PHOTO, photo).commit();
	}

	public String getPhoto(){
		return mSharedPreferences.getString(PREF_PHOTO, "");
	}

	/**
	 * 保存是否已退出登录
	 * */
	public void setLogout(boolean isLogout) {
		editor.putBoolean(PREF_IS_LOGOUT, isLogout);
		editor.commit();
	}

	public boolean isLogout() {
		// Defaults to true, so a user who never logged in reads as logged out.
		return mSharedPreferences.getBoolean(PREF_IS_LOGOUT, true);
	}

    /**
     * 打开或关闭语音
     * */
    public void setVoiceOpen(boolean openFlag) {
        editor.putBoolean(PREF_VOICE_OPEN, openFlag);
        editor.commit();
    }

    public boolean isVoiceOpen() {
        return mSharedPreferences.getBoolean(PREF_VOICE_OPEN, true);
    }

	public void resetShowIntro() {
		// isShowIntro stays true until this runs once; nothing here sets it back to true apart
		// from clear().
		editor.putBoolean(PREF_SHOW_INTRO, false);
		editor.commit();
	}

	public boolean isShowIntro() {
		return mSharedPreferences.getBoolean(PREF_SHOW_INTRO, true);
	}

	/** 保存当前登陸用戶信息*/
	public void saveUserInfo(String userInfo) {
		editor.putString(PREF_USER_INFO, userInfo);
		editor.commit();
	}

	/** 獲取當前登陸用戶信息*/
	public UserData getUserInfo() {
		UserData userData = null;
		// Holds the JSON text saved by saveUserInfo; an empty value or the text "null" skips
		// parsing.
		String userInfo = mSharedPreferences.getString(PREF_USER_INFO, "");
		if (!StringUtil.isEmpty(userInfo)) {
			try {
				JSONObject jObj = new JSONObject(userInfo);
				userData = paserLogonUserJson(jObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Fallback when nothing is stored or parsing failed: a UserData assembled from the
		// separately saved account, photo, nickname and id.
		if(userData==null){
			userData = new UserData();
			userData.setAccount(getAccount());
			userData.setAvatar(""+getPhoto());
			userData.setNick(""+getNickName());
			userData.setUserObjId(getUserObjId());
		}
		return userData;
	}

	/** 解析服務端返回的当前登陸用戶信息*/
	public UserData paserLogonUserJson(JSONObject userObj) {

		UserData userData = null;
		// A null object yields null; any JSONObject, even an empty one, produces a UserData filled
		// with defaults.
		if (userObj != null && !userObj.equals("")) {
			userData = new UserData();
			userData.setAvatar(""+userObj.optString("headImg"));//头像
			userData.setNick(""+userObj.optString("driverName"));//司机姓名

			//线路类型: OFFLINE(离线状态)、SPECIALLINE(专线)、EXPROESSLINE(非专线)
			String onLineStatus = userObj.optString("onLineStatus");
			// Server codes map to local status names; any other or missing value, e.g. "" from
			// optString, becomes "EXPRESS_LINE".
			if (onLineStatus.equals("EXPROESSLINE")) {
				userData.setStatus("EXPRESS_LINE");
			} else if (onLineStatus.equals("OFFLINE")) {
				userData.setStatus("OFF_LINE");
			} else if (onLineStatus.equals("SPECIALLINE")) {
				userData.setStatus("SPECIAL_LINE");
			} else {
				userData.setStatus("EXPRESS_LINE");
			}

			// optBoolean returns false for a missing key, so an absent busyStatus means free.
			boolean busyFlag = userObj.optBoolean("busyStatus");
			if (busyFlag) {
				userData.setBusyStatus(UserData.BUSY_STATUS_BUSY);
			} else {
				userData.setBusyStatus(UserData.BUSY_STATUS_FREE);
			}

			//司机分数 userRating
			userData.setScore(userObj.optString("userRating"));
			//司机等级 platformRating
			userData.setGrade(userObj.optInt("platformRating"));

			// The account name and id come from the nested "account" object; when it is missing,
			// those two fields stay unset.
			JSONObject jsonObj = userObj.optJSONObject("account");
			if (jsonObj != null) {
				userData.setAccount(jsonObj.optString("account"));
				userData.setUserObjId(jsonObj.optString("id"));
			}
		}
		return userData;
	}

	// 保存地址信息
	public void saveAddressInfo(List<AddressData> addrList, int type) {
		JSONArray jArr = new JSONArray();
		JSONObject jObj = null;

		// Null entries are skipped, so the stored array can be shorter than addrList.
		for (int i = 0; i < addrList.size(); i++) {
			AddressData addr = addrList.get(i);
			if(addr != null){
				jObj = new JSONObject();
				try {
					jObj.put("province",addr.getProvinceTitle());
					jObj.put("city",addr.getCityTitle());
					jObj.put("district",addr.getDistrictTitle());
					jObj.put("detail",addr.getAddress());
					jObj.put("lat",addr.getLat());
					jObj.put("lon",addr.getLon());

				} catch (JSONException e) {
					// If a put throws, the fields written so far are still appended as a partial
					// object.
					e.printStackTrace();
				}
				jArr.put(jObj);
			}
		}
		// Type 0 selects the deliver list; every other value selects the picker list, matching
		// getAddressList.
		if(type == 0){
			editor.putString(PREF_ADDR_DELIVER_INFO, jArr.toString());
		}else{
			editor.putString(PREF_ADDR_PICKER_INFO, jArr.toString());
		}
		// The whole stored list is replaced, not merged with what was saved before.
		editor.commit();
	}

	/**获取保存的地址信息*/
	public List<AddressData> getAddressList(int type) {
		String jsonInfo;
		if(type == 0){
			jsonInfo = mSharedPreferences.getString(PREF_ADDR_DELIVER_INFO, "");
		}else{
			jsonInfo = mSharedPreferences.getString(PREF_ADDR_PICKER_INFO, "");
		}
		List<AddressData> list = new ArrayList<>();
		JSONArray jsonArray = null;
		try {
			// When nothing is stored the text is "", which JSONArray rejects with JSONException;
			// the catch then returns the empty list.
			jsonArray = new JSONArray(jsonInfo);
			for(int i = 0; i < jsonArray.length(); i++) {
				// A non-object element gives null here, so the optString call below throws and the
				// inner catch skips just that element.
				JSONObject jObj = jsonArray.optJSONObject(i);
				AddressData addr = null;
				try {
					addr = new AddressData();
					addr.setAddress(jObj.optString("detail"));
					addr.setProvinceTitle(jObj.optString("province"));
					addr.setCityTitle(jObj.optString("city"));
					addr.setDistrictTitle(jObj.optString("district"));
					// optDouble yields NaN when lat or lon is missing.
					addr.setLat(jObj.optDouble("lat"));
					addr.setLon(jObj.optDouble("lon"));
					list.add(addr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
