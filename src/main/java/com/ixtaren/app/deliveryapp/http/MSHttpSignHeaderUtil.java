package com.ixtaren.app.deliveryapp.http;

import java.net.HttpURLConnection;

/**
 * Adds the headers that tell the server which client and API version signed the request, and when.
 */
public class MSHttpSignHeaderUtil {
	public static void setSignHeader(HttpURLConnection httpURLConnection) {
		httpURLConnection.setRequestProperty("agent", MSRequestParams.PARAMS_AGENT);
		httpURLConnection.setRequestProperty("version", MSRequestParams.API_VERSION);
		httpURLConnection.setRequestProperty("timestamp", String.valueOf(System.currentTimeMillis()));
	}
}
