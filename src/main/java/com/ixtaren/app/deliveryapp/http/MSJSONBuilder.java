/*
 * Builds a local error reply such as {"state":402,"errmsg":"..."}, using the key names from
 * MSRequestParams.
 */
package com.ixtaren.app.deliveryapp.http;

import org.json.JSONException;
import org.json.JSONObject;

public class MSJSONBuilder {
	public static String toErrorJSONString(int errCode, String errMsg) {
		JSONObject ret = new JSONObject();
		try {
			ret.put(MSRequestParams.RESPONSE_RESULT, errCode);
			ret.put(MSRequestParams.RESPONSE_MESSAGE, errMsg);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
}
