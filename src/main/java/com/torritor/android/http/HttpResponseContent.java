/*
 * Holds the outcome of an HTTP exchange: the status code, the body content, an exception message
 * and a numeric result code, each set and read separately.
 */
package com.torritor.android.http;

public class HttpResponseContent {
	
	private int mStatusCode;
	private String mContent;
	private String mExceptionMsg;
	private int mResultCode;
	
	public void setStatusCode(int statusCode) {
		mStatusCode = statusCode;
	}
	public int getStatusCode() {
		return mStatusCode;
	}
	public void setContent(String content) {
		mContent = content;
	}
	public String getContent() {
		return mContent;
	}
	public void setExceptionMsg(String exceptionMsg) {
		mExceptionMsg = exceptionMsg;
	}
	public String getExceptionMsg() {
		return mExceptionMsg;
	}
	public void setResultCode(int resultCode) {
		mResultCode = resultCode;
	}
	/**
	 * A string such as "42" sets 42, while a non-numeric or null string prints the stack trace and
	 * sets -1.
	 */
	public void setResultCode(String resultCodeStr) {
		try {
			mResultCode = Integer.parseInt(resultCodeStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			mResultCode = -1;
		}
	}
	/**
	 * Stays 0 until a setter is called.
	 */
	public int getResultCode() {
		return mResultCode;
	}
}
