/*
 * Sends a form POST with Apache HttpClient and returns the response body, or a 402 JSON error
 * string that names the kind of failure. A new client is created for each call, and its connection
 * manager is shut down in finally.
 */
package com.ixtaren.app.deliveryapp.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * @Description: 实现post方式的发送请求
 */
public class MSHttpPost {

	/**
	 * @return 参数说明 baseUrl 请求的接口地址，params 请求接口需要的参数。
	 * 返回说明 服务器接口将请求的结果以字符流形式返回
	 */
	public static String httpPost(String baseUrl, List<BasicNameValuePair> params) {
		MSLogUtil.log("i", "MSHttpPost---------", "baseUrl = " + baseUrl);
		MSLogUtil.log("i", "MSHttpPost---------", "params = " + params);
		String result = "";
		HttpClient httpClient = null;

		try {
			httpClient = new DefaultHttpClient();

			HttpPost postMethod = new HttpPost(baseUrl);
			// Parameters become a UTF-8 application/x-www-form-urlencoded body: a=1 and b="x y"
			// give "a=1&b=x+y".
			postMethod.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			HttpResponse response = httpClient.execute(postMethod);
			// The status code is only logged; an error status still returns its response body.
			MSLogUtil.log("i", "MSHttpPost---------", "resCode = " + response.getStatusLine().getStatusCode());
			result = EntityUtils.toString(response.getEntity(), "utf-8");
			MSLogUtil.log("i", "MSHttpPost----------", "result = " + result);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// ClientProtocolException is a subclass of IOException, so it must be caught first to
			// get its own message.
			result = MSJSONBuilder.toErrorJSONString(402, "URL协议、格式或者路径错误");
		} catch (IOException e) {
			e.printStackTrace();
			result = MSJSONBuilder.toErrorJSONString(402, "服务器异常");
		} catch (Exception e) {
			e.printStackTrace();
			result = MSJSONBuilder.toErrorJSONString(402, "Exception异常");
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}
}
