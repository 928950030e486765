/*
 * Shows a toast with a given message or string resource for the platform's short or long duration;
 * the resource overloads resolve the text through the context first.
 */
package com.torritor.android.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	
	public static void shortShow(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void shortShow(Context context,int resId){
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
	}
	
	public static void longShow(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void longShow(Context context,int resId){
		Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
	}

}
