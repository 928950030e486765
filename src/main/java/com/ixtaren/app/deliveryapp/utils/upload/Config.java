package com.ixtaren.app.deliveryapp.utils.upload;

import android.content.Context;

import com.torritor.android.util.AppUtils;

public class Config {

	/** 版本名 */
	public static String getVerName(Context context) {
		return new AppUtils(context).getAppVersionName();
	}
}
