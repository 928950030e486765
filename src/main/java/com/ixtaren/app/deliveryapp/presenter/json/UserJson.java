/*
 * Parses driver-profile and score-history JSON. paserLogonUserJson returns nothing and writes into
 * shared state instead: the UserData held by BaseApplication, the static mCurrentUserId and
 * mCurrentAccount fields, and values saved through PreferenceUtils. paserScoreRecordJson appends
 * one ScoreRecordData per element of response_data_key to the caller's list.
 */
package com.ixtaren.app.deliveryapp.presenter.json;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.presenter.data.ScoreRecordData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserJson extends BaseJson {

	/**
	 * 解析用户的个人信息
	 * 
	 * @param userObj
	 */
	public void paserLogonUserJson(JSONObject userObj) {
		if (userObj == null || userObj.equals(""))
			return;

		UserData userData = BaseApplication.getInstance().getUserData();
		userData.setAvatar("" + userObj.optString("headImg"));
		userData.setNick("" + userObj.optString("driverName"));
		String onLineStatus = userObj.optString("onLineStatus");
		// The server's status code maps to the app's form: EXPROESSLINE becomes EXPRESS_LINE,
		// OFFLINE becomes OFF_LINE, SPECIALLINE becomes SPECIAL_LINE, and any other or missing
		// value falls back to EXPRESS_LINE.
		if (onLineStatus.equals("EXPROESSLINE")) {
			userData.setStatus("EXPRESS_LINE");
		} else if (onLineStatus.equals("OFFLINE")) {
			userData.setStatus("OFF_LINE");
		} else if (onLineStatus.equals("SPECIALLINE")) {
			userData.setStatus("SPECIAL_LINE");
		} else {
			userData.setStatus("EXPRESS_LINE");
		}
		// A missing busyStatus reads as false, so the driver is marked free.
		boolean busyFlag = userObj.optBoolean("busyStatus");
		if (busyFlag) {
			userData.setBusyStatus(UserData.BUSY_STATUS_BUSY);
		}else {
			userData.setBusyStatus(UserData.BUSY_STATUS_FREE);
		}
		
		userData.setScore(userObj.optString("userRating"));
		userData.setGrade(userObj.optInt("platformRating"));
		
		// The account object must be present; its id and name feed the user data, the static
		// fields and the preferences alike.
		JSONObject jsonObj = userObj.optJSONObject("account");
		userData.setAccount(jsonObj.optString("account"));
		userData.setUserObjId(jsonObj.optString("id"));
		
		BaseApplication.mCurrentUserId = jsonObj.optString("id");
		BaseApplication.mCurrentAccount = jsonObj.optString("account");
		
		PreferenceUtils.getInstance().saveUserObjId(jsonObj.optString("id"));
		PreferenceUtils.getInstance().saveNickname("" + userObj.optString("driverName"));
		PreferenceUtils.getInstance().savePhoto(userObj.optString("headImg"));
	}
	

	public void paserScoreRecordJson(JSONObject userObj,List<ScoreRecordData> dataList) {
		if (userObj == null || userObj.equals(""))
			return;
		
		JSONArray jArray = userObj.optJSONArray("response_data_key");
		if (jArray == null || jArray.length() == 0)
			return;
		
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObj = jArray.optJSONObject(i);
			// Records are appended in array order; nothing already in dataList is cleared.
			dataList.add(parseScoreRecord(jObj));
		}
		
	}
	
	
	private ScoreRecordData parseScoreRecord(JSONObject jObj){
		ScoreRecordData data = new ScoreRecordData();
		data.setCreateTime(jObj.optString("createTime"));
		data.setFlowDesc(jObj.optString("flowDesc"));
		data.setFlowId(jObj.optString("flowId"));
		data.setFlowNum(jObj.optInt("flowNum"));
		data.setFlowSource(jObj.optString("flowSource"));
		data.setFlowType(jObj.optString("flowType"));
		return data;
	}
	

}
