package com.ixtaren.app.deliveryapp.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限
 */
public class PermissionUtil {

	public interface OnRequestPermissionsResultCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted);

		void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied);
	}

	/** 请求尚未授予的权限 */
	public static void requestPerssions(Activity activity, int requestCode, String... perms) {
		List<String> needed = new ArrayList<String>();
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
				needed.add(perm);
			}
		}
		if (!needed.isEmpty()) {
			ActivityCompat.requestPermissions(activity, needed.toArray(new String[needed.size()]), requestCode);
		}
	}

	/** 把授权结果分成同意与拒绝两组回调 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			OnRequestPermissionsResultCallbacks callbacks) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		if (!granted.isEmpty()) {
			callbacks.onPermissionsGranted(requestCode, granted, denied.isEmpty());
		}
		if (!denied.isEmpty()) {
			callbacks.onPermissionsDenied(requestCode, denied, granted.isEmpty());
		}
	}
}
