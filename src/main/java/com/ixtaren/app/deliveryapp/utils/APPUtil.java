package com.ixtaren.app.deliveryapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class APPUtil {

	/** 是否安装了该应用 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
