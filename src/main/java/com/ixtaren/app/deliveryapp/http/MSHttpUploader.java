package com.ixtaren.app.deliveryapp.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data uploads: the parameters as form fields, the file in the field "file". Returns
 * the response body, or the error JSON (402) when the request fails.
 */
public class MSHttpUploader {
	private static final String BOUNDARY = "----MSHttpUploaderBoundary";
	private static final String LINE_END = "\r\n";

	public static String uploadFile(String requestUrl, File file) {
		return uploadHeaderSubmit(requestUrl, null, file, null);
	}

	public static String uploadHeaderSubmit(String requestUrl, Map<String, String> params, File file, String cookie) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setReadTimeout(50000);
			conn.setConnectTimeout(50000);
			conn.setRequestProperty("User-Agent", MSRequestParams.PARAMS_AGENT);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			MSHttpSignHeaderUtil.setSignHeader(conn);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					out.writeBytes("--" + BOUNDARY + LINE_END);
					out.writeBytes("Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END + LINE_END);
					out.write(String.valueOf(param.getValue()).getBytes("UTF-8"));
					out.writeBytes(LINE_END);
				}
			}
			out.writeBytes("--" + BOUNDARY + LINE_END);
			out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
			out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.writeBytes(LINE_END + "--" + BOUNDARY + "--" + LINE_END);
			out.flush();
			out.close();
			MSLogUtil.log("i", "uploadFile===========>>", "responseCode=" + conn.getResponseCode());
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				result.append(line);
			}
			reader.close();
			conn.disconnect();
			return result.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return MSJSONBuilder.toErrorJSONString(402, "服务器异常");
		}
	}
}
