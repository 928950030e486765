/*
 * String helpers for emptiness checks, inserting text at an offset, and building strings with
 * String.format, optionally URL-encoding String arguments as UTF-8 first.
 */
package com.torritor.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
	
	public static boolean isNullOrEmpty(String str){
		return TextUtils.isEmpty(str);
	}
	
	/**
	 * A null source is returned unchanged; an offset outside 0..length makes StringBuilder.insert
	 * throw.
	 */
	public static String insert(String strSource, int offset,String strTarget){
		if(strSource!=null){
			StringBuilder result = new StringBuilder(strSource);
			result.insert(offset, strTarget);
			return result.toString();
		}else{
			return strSource;
		}
	}
	
	public static String getFormatString(String actionUrlFormat,Object... params){
		String url = String.format(actionUrlFormat, params);
		return url;
	}
	
	public static String getUTF8Format(String str){
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public static String format2UTF8(String actionUrlFormat,Object... params){
		// Only String arguments are encoded, and in place, so the caller's array changes; "a b"
		// becomes "a+b" while numbers pass through untouched.
		for(int i=0;i<params.length;i++){
			if(params[i] instanceof String){
				params[i] = getUTF8Format((String) params[i]);
			}
		}
		String url = String.format(actionUrlFormat, params);
		return url;
	}
	
}
