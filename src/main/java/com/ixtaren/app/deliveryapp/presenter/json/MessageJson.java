/*
 * Turns server JSON into MessageData for message lists and push payloads. paserMessageJson feeds
 * each element of response_data_key to paserMessage, appending to the caller's list in array order
 * and stamping each item with the caller's type. paserPushMessage reads a push payload whose
 * nested parts may arrive as JSON text, and hands any order object to OrderJson.paserOrderData.
 * Missing keys fall back to org.json defaults: empty string, 0 or false.
 */
package com.ixtaren.app.deliveryapp.presenter.json;

import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageJson extends BaseJson {

	/**
	 * 信息列表
	 * 
	 * @param jsonObj
	 * @param infoList
	 */
	public void paserMessageJson(JSONObject jsonObj, List<MessageData> infoList, int type) {
		if (jsonObj == null || jsonObj.equals(""))
			return;

		// Without the array, or with an empty one, the list is left untouched.
		JSONArray jArray = jsonObj.optJSONArray("response_data_key");
		if (jArray == null || jArray.length() == 0)
			return;

		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObj = jArray.optJSONObject(i);
			// optJSONObject gives null for a non-object element and paserMessage then returns
			// null, so the list can hold null entries.
			infoList.add(paserMessage(jObj, type));
		}
	}

	public MessageData paserMessage(JSONObject jObj, int type) {
		if (jObj == null || jObj.equals(""))
			return null;

		MessageData info = new MessageData();
		info.setPushId(jObj.optString("pushId"));
		info.setTime(jObj.optString("createTime"));
		info.setTitle(jObj.optString("title"));
		try {
			// Content arrives URL-encoded, e.g. "a%20b+c" decodes to "a b c"; if decoding throws
			// on a malformed escape, the raw text is kept instead.
			info.setContent(URLDecoder.decode(jObj.optString("content"), "utf-8"));
		} catch (Exception e) {
			info.setContent(jObj.optString("content"));
		}
		info.setRead(jObj.optBoolean("readFlag"));
		info.setType(type);
		info.setPushType(jObj.optInt("pushType"));

		JSONObject changeJson = jObj.optJSONObject("orderChangeVo");
		if (changeJson != null) {
			info.setChangeResult(changeJson.optInt("changeResult"));
		}

		try {
			JSONObject detailJson = jObj.optJSONObject("pushDetailVo");
			if (detailJson != null) {
				info.setApplyId(detailJson.optString("applyId"));
				OrderData orderData = new OrderData();
				// Only the order id is known here, so a bare OrderData carries just that id.
				orderData.setRemoteId(detailJson.optString("orderId"));
				info.setOrderData(orderData);
			}
		} catch (Exception e) {
		}
		
		return info;
	}
	

	/**
	 * 推送消息数据解析
	 */
	public MessageData paserPushMessage(final JSONObject jObj) {
		if (jObj == null || jObj.equals(""))
			return null;
		final MessageData info = new MessageData();
		try {
			info.setPushType(jObj.optInt("push_type"));
			info.setApplyId(jObj.optString("applyId"));
			if (jObj.has("audios")) {
				info.setAudios(jObj.optString("audios"));
			}
			
			if (jObj.has("special")) {
				// getString gives text for both a nested object and a string holding JSON, so new
				// JSONObject accepts either form; a parse failure jumps to the outer catch,
				// leaving later fields unset while info is still returned.
				JSONObject object = new JSONObject(jObj.getString("special"));
				info.setBaleId(object.optString("baleId"));
				info.setTruckId(object.optString("trcukId"));
			}

			if (jObj.has("sosInfo")) {
				JSONObject object = new JSONObject(jObj.getString("sosInfo"));
				info.setCreateMan(object.optString("createMan"));
				info.setLng(object.optString("lng"));
				info.setLat(object.optString("lat"));
				info.setCreateTime(object.optString("createTime"));
				info.setLocationDetail(object.optString("locationDetail"));
				info.setImagePaths(object.optString("imagePaths"));
				info.setProblem(object.optString("problem"));
			}
			
			if (jObj.has("content")){
				info.setLtContent(jObj.optString("content"));
			}
			
			if (jObj.has("userInfo")) {
				JSONObject object = new JSONObject(jObj.getString("userInfo"));
				info.setOnline(object.optString("online"));
				info.setOnlineUid(object.optString("uuid"));
			}
			
			//如果是订单推送，则解析订单信息
			try {
				// An absent order yields an empty string, and any text that is not a JSON object
				// makes nextValue or the cast throw; the inner catch keeps every field read so
				// far.
				final JSONTokener orderTokener = new JSONTokener(jObj.optString("order"));
				final JSONObject orderJson = (JSONObject) orderTokener.nextValue();
				if (orderJson == null || orderJson.equals("")) {
					//other push
				} else {
					OrderJson oJson = new OrderJson();
					OrderData order = oJson.paserOrderData(orderJson);
					if (order != null) {
						info.setOrderData(order);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return info;
	}


}
