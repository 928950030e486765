/*
 * Sends a list of form fields, URL-encoded as UTF-8, to a URL through an MSHttpPatch request on a
 * new DefaultHttpClient, and returns the response body as a UTF-8 string. Each failure becomes an
 * MSJSONBuilder error string with code 402, so callers always get a string and parse it like a
 * server reply.
 */
package com.ixtaren.app.deliveryapp.http;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MSHttpPut {
	
	// 以PATCH方式发送表单参数
	public String httpPut(String baseUrl, List<BasicNameValuePair> param) {
		
		String result = "";
		MSLogUtil.log("i","MSHttpPut---------","baseUrl = " + baseUrl);
		HttpClient httpClient = null;
		try {
			httpClient = new DefaultHttpClient();
			MSHttpPatch post = new MSHttpPatch(baseUrl);
			post.setEntity(new UrlEncodedFormEntity(param, "utf-8"));
			HttpResponse response = httpClient.execute(post);
			MSLogUtil.log("i","MSHttpPut---------","resCode = " + response.getStatusLine().getStatusCode());
			// The HTTP status is only logged, so a body sent with an error status is returned
			// unchanged.
			result = EntityUtils.toString(response.getEntity(), "utf-8");
			MSLogUtil.log("i","MSHttpPut----------","result = " + result);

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
				// Shutting down the per-call client's connection manager releases its connections
				// on success and on failure.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
	
}
