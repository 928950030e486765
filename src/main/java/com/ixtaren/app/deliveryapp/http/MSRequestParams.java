/*
 * Holds shared request constants and the reply keys "state" and "errmsg" that MSJSONBuilder writes
 * into error replies.
 */
package com.ixtaren.app.deliveryapp.http;

public class MSRequestParams {	
	
	public static final String API_VERSION = "1";
	public static final String PARAMS_AGENT = "deliver-client/Android";

	// 常用的返回参数
	public static final String RESPONSE_RESULT = "state"; // 返回状态
	public static final String RESPONSE_MESSAGE = "errmsg"; // 返回消息

}
