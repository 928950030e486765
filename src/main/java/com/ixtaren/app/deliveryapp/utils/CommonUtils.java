package com.ixtaren.app.deliveryapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.baidu.location.BDLocation;

public class CommonUtils {

	/** 拨打电话 (opens the dialer with the number) */
	public static void dialPhoneNum(Context context, String phoneNum) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** SD卡是否存在 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** A GPS, network or offline fix; a failed one comes as a location of another type. */
	public static boolean isLocationFix(BDLocation location) {
		return location != null && (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation);
	}
}
