package com.ixtaren.app.deliveryapp.presenter.api;

import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.http.BaseHttpUtils;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.presenter.json.MessageJson;
import com.ixtaren.app.deliveryapp.service.ListenNetState;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 消息
 */
public class MessageApi extends BaseApi {

	private List<MessageData> mInfoList = new ArrayList<MessageData>();

	public List<MessageData> getInfoList() {
		return mInfoList;
	}

	/**
	 * 消息列表
	 * @param type 0 我的消息 1 系统消息 2 转单消息
	 * @param pageIndex 页码, 从1开始
	 */
	public String messageListGet(int type, String pageIndex) {
		String result = ERROR_NETWORK_FAILURE;
		if (ListenNetState.haveInternet()) {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
			params.add(new BasicNameValuePair("type", type + ""));
			params.add(new BasicNameValuePair("pageIndex", pageIndex));
			String string = BaseHttpUtils.httpGet(ConstData.GENERAL_URL + "messageController/getMessages", params);
			mInfoList.clear();
			try {
				JSONObject json = new JSONObject(string);
				result = answer(json);
				if (REQUEST_SUCCESS.equals(result)) {
					new MessageJson().paserMessageJson(json, mInfoList, type);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = ERROR_PARSE_EXCEPTION;
			}
		}
		return result;
	}

	/**
	 * 消息设置为已读
	 * @param pushId 消息id, 空为该类全部
	 * @param type ORDER 或 SYSTEM
	 */
	public String messageReadPost(String pushId, String type) {
		String result = ERROR_NETWORK_FAILURE;
		if (ListenNetState.haveInternet()) {
			List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("accountId", PreferenceUtils.getInstance().getUserObjId()));
			params.add(new BasicNameValuePair("pushId", pushId));
			params.add(new BasicNameValuePair("kind", type));
			String string = BaseHttpUtils.httpPost(ConstData.GENERAL_URL + "messageController/readMessage", params);
			try {
				result = answer(new JSONObject(string));
			} catch (Exception e) {
				e.printStackTrace();
				result = ERROR_PARSE_EXCEPTION;
			}
		}
		return result;
	}

	private String answer(JSONObject json) {
		int code = json.optInt(RESPONSE_RESULT);
		if (code == RESPONSE_CODE_OK) {
			return REQUEST_SUCCESS;
		}
		return StringUtil.isEmpty(json.optString(RESPONSE_MESSAGE)) ? "请求失败,错误码:" + code
				: json.optString(RESPONSE_MESSAGE);
	}
}
