package com.ixtaren.app.deliveryapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 手机信息
 */
public class MobileUtil {

	/** 手机型号 */
	public static String getSystemModel() {
		return Build.MODEL;
	}

	/** 系统版本 */
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 分辨率, "width*height" */
	public static String getMobileResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** IMEI, or "" when it can't be read */
	@SuppressLint({ "MissingPermission", "HardwareIds" })
	public static String getMobileMiei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
