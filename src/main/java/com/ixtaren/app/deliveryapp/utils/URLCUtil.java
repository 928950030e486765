/*
 * Runs one blocking HTTP request to a full URL and returns the response body as a single string.
 * The constructor relaxes StrictMode on the calling thread so Result() can connect there; Result()
 * then opens the connection, reads and disconnects. A non-200 status yields "1", and any exception
 * yields "EXCEPTION"; callers such as OrderUtil check for both.
 */
package com.ixtaren.app.deliveryapp.utils;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class URLCUtil {
	private String httpUrl;
	private String type;
	private HttpURLConnection httpURLConnection;

	public URLCUtil(String httpUrl, String type) {
		this.httpUrl = httpUrl;
		this.type = type;
        // 允许在主线程中进行网络请求
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        System.out.println("--->" + httpUrl);
    }

	public String Result() {
		String result = "";
		try {
			URL url = new URL(httpUrl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setRequestMethod(type);
			httpURLConnection.connect();
			int code = httpURLConnection.getResponseCode();
			System.out.println("[" + code + "]");
			if (code == 200) {
				BufferedReader bf = new BufferedReader(new InputStreamReader(
						httpURLConnection.getInputStream()));
				String tempResult = null;
				try {
					while ((tempResult = bf.readLine()) != null) {
						// Lines are joined with no separator, so line breaks in the body are lost.
						result += tempResult;
					}
				} finally {
					bf.close();
				}
			} else {
				result = "1";
			}
			httpURLConnection.disconnect();
            System.out.println("===>>" + httpUrl + "\n" + result);
		} catch (Exception e) {
			e.printStackTrace();
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			result = "EXCEPTION";
            System.out.println("===>>" + httpUrl + "\n" + result);
		}
		return result;
	}

}
