/*
 * Reads the app's own version name from the package manager. It falls back to "1.0" only when the
 * package lookup throws NameNotFoundException.
 */
package com.torritor.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppUtils {

	private Context mContext ; 
	private PackageManager mPackageManager ;
	
	public AppUtils(Context context){
		mContext = context;
		mPackageManager = mContext.getPackageManager() ;
	}
	
	public String getAppVersionName(){
		String appVersionName = "1.0";
		PackageInfo info;
		try {
			info = mPackageManager.getPackageInfo(mContext.getPackageName(), 0);
			// Whatever versionName the package reports replaces the default as is.
			appVersionName = info.versionName;
		} catch (NameNotFoundException e) {
			// keep the default version name
		} 
		return appVersionName ;
	}
	
}
