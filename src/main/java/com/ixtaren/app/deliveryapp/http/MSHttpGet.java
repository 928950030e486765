/*
 * Sends a GET request with Apache HttpClient and returns the response body, or a 402 JSON error
 * string that names the kind of failure. A new client is created for each call, and its connection
 * manager is shut down in finally.
 */
package com.ixtaren.app.deliveryapp.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * @Description: 实现Get方式的发送请求
 */
public class MSHttpGet {

	/**
	 * @return 参数说明 baseUrl 需要读取的接口地址，params 请求接口需要的参数。
	 * 返回说明 服务器接口将请求的结果以字符流形式返回
	 */
	public String httpGet(String baseUrl, List<BasicNameValuePair> params) {
		String result = "";
		HttpClient httpClient = null;
		try {
			// Parameters are URL-encoded into a query string that follows "?": a=1 and b="x y"
			// give "a=1&b=x+y"; an empty list leaves the URL ending in "?".
			String param = URLEncodedUtils.format(params, "UTF-8");
			HttpGet getMethod = new HttpGet(baseUrl + "?" + param);
			httpClient = new DefaultHttpClient();
			// 发送请求并等待响应
			HttpResponse response = httpClient.execute(getMethod);
			// 读返回数据
			result = EntityUtils.toString(response.getEntity(), "utf-8");
			// The status code is only logged: a non-2xx response still returns its body as the
			// result.
			int mResponseCode = response.getStatusLine().getStatusCode();

			MSLogUtil.log("i", "MSHttpGet----------", "resCode = " + mResponseCode);
			MSLogUtil.log("i", "MSHttpGet----------", "result = " + result);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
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
