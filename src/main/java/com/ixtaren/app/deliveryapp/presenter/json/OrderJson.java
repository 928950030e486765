/*
 * Maps order JSON into OrderData with two AddressData parts and a list of file URLs, and reads the
 * account an order is switched to into UserData. paserOrderListJson applies paserOrderData to each
 * element of response_data_key in order; MessageJson also calls paserOrderData for push payloads.
 * Absent keys give org.json defaults: empty strings for text and NaN for coordinates.
 */
package com.ixtaren.app.deliveryapp.presenter.json;

import com.ixtaren.app.deliveryapp.presenter.data.AddressData;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderJson extends BaseJson {

	/**
	 * 订单信息列表
	 * 
	 * @param jsonObj
	 * @param infoList
	 */
	public void paserOrderListJson(JSONObject jsonObj, List<OrderData> infoList) {
		if (jsonObj == null || jsonObj.equals(""))
			return;

		JSONArray jArray = jsonObj.optJSONArray("response_data_key");
		if (jArray == null || jArray.length() == 0)
			return;

		// Elements that are not objects become null entries, since paserOrderData returns null for
		// them.
		for (int i = 0; i < jArray.length(); i++) {
			JSONObject jObj = jArray.optJSONObject(i);
			infoList.add(paserOrderData(jObj));
		}
	}
	
	/**
	 * 获取订单基本信息
	 * @param jObj
	 * @return
	 */
	public OrderData paserOrderData(JSONObject jObj) {
		if (jObj == null || jObj.equals(""))
			return null;

		OrderData data = new OrderData();
		data.setRemoteId(jObj.optString("id"));
		
		try {
			
			// An absent receiver or booker leaves its id unset.
			JSONObject receiver = jObj.optJSONObject("receiver");
			if (receiver != null)
				data.setReceiverId(receiver.optString("id"));
			JSONObject booker = jObj.optJSONObject("booker");
			if (booker != null)
				data.setPickerId(booker.optString("id"));
			
		} catch (Exception e) {
		}

		// 解析收货地址信息
		AddressData receiveAddr = new AddressData();
		// The receiver address takes startPointDetail and the pickup address takes
		// destinationDetail; coordinates read with optDouble are NaN when missing.
		receiveAddr.setAddress(jObj.optString("startPointDetail"));
		receiveAddr.setContactName(jObj.optString("receiverName"));
		receiveAddr.setLat(jObj.optDouble("receiverLatitude"));
		receiveAddr.setLon(jObj.optDouble("receiverLongitude"));
		receiveAddr.setMobile(jObj.optString("receiverContactTel"));
		data.setReceiverAddr(receiveAddr);

		AddressData pickerAddr = new AddressData();
		pickerAddr.setAddress(jObj.optString("destinationDetail"));
		pickerAddr.setContactName(jObj.optString("bookerName"));
		pickerAddr.setLat(jObj.optDouble("pickUpLatitude"));
		pickerAddr.setLon(jObj.optDouble("pickUpLongitude"));
		pickerAddr.setMobile(jObj.optString("bookerContactTel"));
		data.setPickAddr(pickerAddr);

		// bookDate, arrivedDate and pickupDate are copied as raw strings without parsing.
		data.setCreateTime(jObj.optString("bookDate"));
		data.setFinishTime(jObj.optString("arrivedDate"));
		data.setPickedTime(jObj.optString("pickupDate"));
		
		data.setGoodsName(jObj.optString("goodsName"));
		data.setGoodsNote(jObj.optString("remark"));
		data.setGoodsNum(jObj.optString("number"));
		data.setGoodsSize(jObj.optString("volume"));
		data.setGoodsWeight(jObj.optString("weight"));
		// status and price stay strings exactly as the server sent them.
		data.setStatus(jObj.optString("status"));
		data.setDeliverFee(jObj.optString("price"));
		
		// fileURL holds comma-separated URLs: "a.jpg,,b.jpg" splits into three parts, the empty
		// middle one is skipped, and fileList becomes [a.jpg, b.jpg]; when fileURL is empty no
		// list is set at all.
		String fileUrls = jObj.optString("fileURL");
		if (!StringUtil.isEmpty(fileUrls)) {
			List<String> fileList = new ArrayList<String>();
			try {
				String[] arr = fileUrls.split(",");
				for (int i = 0; i < arr.length; i++) {
					if (StringUtil.isEmpty(arr[i])) {
						continue;
					}
					fileList.add(arr[i]);
				}
				data.setFileList(fileList);
			} catch (Exception e) {
				
			}
		}
		
		
		data.setQrCodeImg(jObj.optString("qrCodeImg"));

		return data;
	}

	/**
	 * 订单转换人信息
	 * @param jsonObj
	 * @return
	 */
	public UserData paserOrderSwitchJson(JSONObject jsonObj) {
		if (jsonObj == null || jsonObj.equals(""))
			return null;

		// Each level must be present as an object, otherwise null is returned rather than a partly
		// filled user.
		JSONObject jObj = jsonObj.optJSONObject("response_data_key");
		if (jObj == null || jObj.equals(""))
			return null;

		JSONObject userJo = jObj.optJSONObject("receiverAccount");
		if (userJo == null || userJo.equals(""))
			return null;

		UserData data = new UserData();
		data.setUserObjId(userJo.optString("id"));
		data.setAccount(userJo.optString("account"));
		// The account name doubles as the mobile number.
		data.setMobile(userJo.optString("account"));
		
		JSONObject driverVo = jObj.optJSONObject("driverVo");
		// Avatar and nick stay unset if driverVo is missing.
		if (driverVo != null) {
			data.setAvatar(driverVo.optString("headImg"));
			data.setNick(driverVo.optString("driverName"));
		}

		return data;
	}

}
