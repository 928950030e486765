/*
 * Static entry point for the app's HTTP calls: each method logs its URL and, where given, its
 * parameter list, then hands the call to MSHttpPost, MSHttpPut, MSHttpGet or MSHttpManager and
 * returns that class's response string unchanged. Failures reach callers as the JSON error strings
 * those classes build, not as exceptions.
 */
package com.ixtaren.app.deliveryapp.http;

import com.ixtaren.app.deliveryapp.utils.log.LogUtil;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class BaseHttpUtils {
	/**
	 * 发送POST请求类型
	 */
	final public static String METHOD_POST = "POST";
	/**
	 * 发送PUT请求类型
	 */
	final public static String METHOD_PUT = "PUT";

	/**
	 * 发送GET请求类型
	 */
	final public static String METHOD_GET = "GET";

	/**
	 * 发送DELETE请求类型
	 */
	final public static String METHOD_DELETE = "DELETE";

	/**
	 * Protected, so the class can be subclassed; every member is static and needs no instance.
	 */
	protected BaseHttpUtils() {

	}

	public static String httpPost(String requestUrl, List<BasicNameValuePair> params) {
		LogUtil.log("i", "httpPost=============>requestUrl", ""+requestUrl);
		// params must not be null: toString() here would throw NullPointerException before any
		// request is sent, and the same holds in httpPut and httpGet.
		LogUtil.log("i", "httpPost=============>params", ""+params.toString());
		return MSHttpPost.httpPost(requestUrl, params);
	}

	public static String httpPut(String requestUrl, List<BasicNameValuePair> params) {
		LogUtil.log("i", "httpPut=============>requestUrl", ""+requestUrl);
		LogUtil.log("i", "httpPut=============>params", ""+params.toString());
		MSHttpPut put = new MSHttpPut();
		return put.httpPut(requestUrl, params);
	}

	public static String httpGet(String requestUrl, List<BasicNameValuePair> params) {
		LogUtil.log("requestUrl", "httpGet=============>requestUrl", ""+requestUrl);
		LogUtil.log("i", "httpGet=============>params", ""+params.toString());
		MSHttpGet get = new MSHttpGet();
		return get.httpGet(requestUrl, params);
	}

	public static String httpDelete(String requestUrl) {
		LogUtil.log("i", "httpDelete=============>requestUrl", ""+requestUrl);
		// DELETE takes no parameter list, so any arguments must already be in requestUrl; the
		// empty body is ignored on this path.
		return MSHttpManager.openUrl(requestUrl, METHOD_DELETE, "");
	}

	/**
	 * 上传相关
	 */

	public static String httpUploadFromPath(String requestUrl, String filepath) {
		return MSHttpManager.uploadFromPath(requestUrl, filepath);
	}

	/**
	 * 下载相关操作
	 */

	public static String httpDownloadFromUrl(String requestUrl, String saveurl, String fileName) {
		return MSHttpManager.download(requestUrl, saveurl, fileName);
	}

	public static String httpUploadWithParamsFromPath(String requestUrl, Map<String, String> params, String filepath,String cookie) {
		return MSHttpManager.uploadWithParamsFromPath(requestUrl, params, filepath,cookie);
	}
}
