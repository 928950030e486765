package com.torritor.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class UrlUtils {

	/**
	 * Builds the query string "name=value&..." with each name and value URL-encoded in UTF-8.
	 */
	public static String encodeParameters(NameValuePair[] params) {
		StringBuilder buf = new StringBuilder();
		try {
			for (int i = 0; i < params.length; i++) {
				if (i > 0) {
					buf.append('&');
				}
				String value = params[i].getValue();
				buf.append(URLEncoder.encode(params[i].getName(), "UTF-8")).append('=')
						.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}
}
