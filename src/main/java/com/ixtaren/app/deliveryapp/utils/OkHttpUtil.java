package com.ixtaren.app.deliveryapp.utils;

import com.ixtaren.app.deliveryapp.UrlConstDataApplication;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 请求: GET and form POST calls that the callers enqueue, and the blocking image upload.
 */
public class OkHttpUtil {

	private static final OkHttpClient client = new OkHttpClient();

	public Call getOkHttpAsync(String url) {
		return client.newCall(new Request.Builder().url(url).get().build());
	}

	public Call postOkHttp(String url, Map<String, String> params) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
		}
		return client.newCall(new Request.Builder().url(url).post(body.build()).build());
	}

	/**
	 * 上传图片: returns the server's reply and the type joined by "_", or "error".
	 */
	public static String doPost(String localPath, String type) {
		try {
			File file = new File(localPath);
			RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
					.addFormDataPart("type", type)
					.build();
			Request request = new Request.Builder()
					.url("http://" + UrlConstDataApplication.trcukQuery2 + "/wlggpt/sys/upload.do").post(body).build();
			Response response = client.newCall(request).execute();
			try {
				if (!response.isSuccessful()) {
					return "error";
				}
				return response.body().string() + "_" + type;
			} finally {
				response.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "error";
		}
	}
}
