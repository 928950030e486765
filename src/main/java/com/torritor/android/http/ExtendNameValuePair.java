/*
 * Lets int, double, float and boolean values be sent as HTTP name-value pairs by turning each into
 * its String.valueOf text and passing it to the String constructor.
 */
package com.torritor.android.http;

import org.apache.http.message.BasicNameValuePair;

public class ExtendNameValuePair extends BasicNameValuePair {

	public ExtendNameValuePair(String name, int value) {
		this(name, String.valueOf(value));
	}

	/**
	 * For example, 2.5 becomes "2.5" and true becomes "true".
	 */
	public ExtendNameValuePair(String name, double value) {
		this(name, String.valueOf(value));
	}

	public ExtendNameValuePair(String name, float value) {
		this(name, String.valueOf(value));
	}

	public ExtendNameValuePair(String name, boolean value) {
		this(name, String.valueOf(value));
	}

	public ExtendNameValuePair(String name, String value) {
		super(name, value);
	}

}
