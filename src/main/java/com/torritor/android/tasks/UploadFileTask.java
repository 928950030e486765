/*
 * Uploads one local file as the body of an HTTP POST as a TaskManager task. Callers may add
 * headers and inject a client before the task runs; doLoading checks that the file exists and is a
 * regular file, then filePost sends it as a FileEntity with the given content type, reads the
 * reply, inflating gzip bodies, and returns an HttpResponseContent. doLoading copies its status,
 * body and exception message into the result Intent, and only status 200 counts as OK.
 */
package com.torritor.android.tasks;

import android.content.Intent;

import com.torritor.android.http.HttpResponseContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadFileTask  implements TaskManager.AsyncTask.IAsyncTask {
	private String url;
	private File file;
	private String contentType;
	private DefaultHttpClient mHttpClient;
	private Intent result = new Intent();
	/**
	 * Extra request headers by name; adding the same key twice keeps only the last value.
	 */
	private HashMap<String, String> mHeaders = new HashMap<String, String>(10, 0.8f);

	public UploadFileTask(String url, File file, String contentType) {
		super();
		this.url = url;
		this.file = file;
		this.contentType = contentType;
	}
	
	public void addHeader(String key,String value){
		mHeaders.put(key, value);
	}
	
	public void setHttpClient(DefaultHttpClient httpClient){
		this.mHttpClient = httpClient;
	}
	
	@Override
	public int doLoading() {
		if (file != null && file.exists() && file.isFile()) {
			HttpResponseContent content = filePost(url, file);
			result.putExtra(TaskManager.AsyncTask.STATUS_CODE, content.getStatusCode());
			result.putExtra(TaskManager.AsyncTask.CONTENT, content.getContent());
			result.putExtra(TaskManager.AsyncTask.EXCEPTION_MESSAGE, content.getExceptionMsg());
			if (content.getStatusCode() == 200) {
				return TaskManager.AsyncTask.ResultCode.OK;
			} else {
				return TaskManager.AsyncTask.ResultCode.FAILED;
			}
		} else {
			// A missing file or a directory fails without any request, leaving the result Intent
			// empty.
			return TaskManager.AsyncTask.ResultCode.FAILED;
		}
	}

	@Override
	public Object getExtraData() {
		return null;
	}

	@Override
	public Intent getResultData() {
		return result;
	}

	private HttpResponseContent filePost(String url, File file) {
		HttpPost request = new HttpPost(url);
		HttpResponseContent responseContent = new HttpResponseContent();

		if (null == mHttpClient) {
			mHttpClient = new DefaultHttpClient();
		}
		try {
			for (Map.Entry<String, String> header : mHeaders.entrySet()) {
				request.addHeader(header.getKey(), header.getValue());
			}
			// An unreadable file still gets a POST, only without a body.
			if (file != null && file.isFile() && file.canRead()) {
				request.setEntity(new FileEntity(file, contentType));
			}
			HttpResponse response = mHttpClient.execute(request);
			HttpEntity entity = response.getEntity();
			// A response without an entity makes this call throw NullPointerException, which the
			// final catch records as the exception message.
			InputStream is = entity.getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Header contentEncoding = response
					.getFirstHeader("Content-Encoding");
			if (contentEncoding != null
					&& contentEncoding.getValue().toLowerCase()
							.indexOf("gzip") > -1) {
				is = new GZIPInputStream(is);
			}
			byte[] sBuffer = new byte[512];
			int readBytes = 0;
			while ((readBytes = is.read(sBuffer, 0, sBuffer.length)) != -1) {
				baos.write(sBuffer, 0, readBytes);
			}
			is.close();
			responseContent.setStatusCode(response.getStatusLine()
					.getStatusCode());
			// Bytes are decoded with the platform default charset.
			responseContent.setContent((new String(baos.toByteArray())));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			responseContent.setExceptionMsg(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			responseContent.setExceptionMsg(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			responseContent.setExceptionMsg(e.getMessage());
		} finally {
			// Runs whether the upload succeeded or threw.
			mHttpClient.getConnectionManager().shutdown();
		}
		return responseContent;
	}

}
