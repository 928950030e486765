/*
 * Runs one prepared HTTP request as a TaskManager task and packs the outcome into an Intent.
 * doLoading calls request, which executes through a lazily created or injected HttpClient, reads
 * the body and returns an HttpResponseContent. doLoading then copies its status, result code, body
 * and exception message into the Intent under the AsyncTask key constants.
 */
package com.torritor.android.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torritor.android.http.HttpResponseContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpRequestTask implements TaskManager.AsyncTask.IAsyncTask {
	private HttpClient mHttpClient;
	private Context context;
	private HttpUriRequest request;
	/**
	 * Created once per task and filled by doLoading; listeners read it through getResultData, so
	 * it stays empty when the request is null.
	 */
	private Intent mResult = new Intent();

	public HttpRequestTask(Context context, HttpUriRequest request) {
		this.context = context;
		this.request = request;
	}

	@Override
	public Intent getResultData() {
		return mResult;
	}

	@Override
	public int doLoading() {
		if (null != request) {
			HttpResponseContent content = request(context, request);
			mResult.putExtra(TaskManager.AsyncTask.STATUS_CODE, content.getStatusCode());
			mResult.putExtra(TaskManager.AsyncTask.RESULT_CODE, content.getResultCode());
			mResult.putExtra(TaskManager.AsyncTask.CONTENT, content.getContent());
			mResult.putExtra(TaskManager.AsyncTask.EXCEPTION_MESSAGE, content.getExceptionMsg());
			// Any other status, e.g. 404 or 500, is FAILED, though the status and body still go
			// into the Intent.
			if (content.getStatusCode() == 200) {
				return TaskManager.AsyncTask.ResultCode.OK;
			} else {
				return TaskManager.AsyncTask.ResultCode.FAILED;
			}
		} else {
			return TaskManager.AsyncTask.ResultCode.FAILED;
		}
	}

	@Override
	public Object getExtraData() {
		return null;
	}

	private HttpResponseContent request(Context context, HttpUriRequest request) {
		HttpResponseContent responseContent = new HttpResponseContent();

		if (null == mHttpClient) {
			mHttpClient = new DefaultHttpClient();
		}
		try {
			Log.i("Http", request.getURI().toString());
			HttpResponse response = mHttpClient.execute(request);
			HttpEntity entity = response.getEntity();
			// A response without an entity keeps its status and gets an empty body; the finally
			// block still runs on this return.
			if (null == entity) {
				responseContent.setStatusCode(response.getStatusLine()
						.getStatusCode());
				responseContent.setContent("");
				return responseContent;
			}
			InputStream is = entity.getContent();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Header contentEncoding = response
					.getFirstHeader("Content-Encoding");
			// Matching is case-insensitive and by substring, so values such as "GZIP" or "x-gzip"
			// both switch to decompression.
			if (contentEncoding != null
					&& contentEncoding.getValue().toLowerCase()
							.indexOf("gzip") > -1) {
				is = new GZIPInputStream(is);
			}
			byte[] sBuffer = new byte[512];
			int readBytes = 0;
			// Copies the body in 512-byte chunks until read returns -1 at end of stream.
			while ((readBytes = is.read(sBuffer, 0, sBuffer.length)) != -1) {
				baos.write(sBuffer, 0, readBytes);
			}
			is.close();
			responseContent.setStatusCode(response.getStatusLine()
					.getStatusCode());
			// Bytes are decoded with the platform default charset, not one named in the response
			// headers.
			responseContent.setContent((new String(baos.toByteArray())));
		} catch (ClientProtocolException e) {
			responseContent.setExceptionMsg(e.getMessage());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			responseContent.setExceptionMsg(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			responseContent.setExceptionMsg(e.getMessage());
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return and each catch.
			mHttpClient.getConnectionManager().shutdown();
		}
		return responseContent;
	}

	public HttpClient getHttpClient() {
		return mHttpClient;
	}

	public void setHttpClient(HttpClient httpClient) {
		this.mHttpClient = httpClient;
	}
}
