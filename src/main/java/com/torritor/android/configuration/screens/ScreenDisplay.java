/*
 * Reads the default display's metrics once, at construction, through the activity's window
 * manager. It then serves density, density dpi and pixel width and height from that single
 * snapshot, so later display changes are not seen.
 */
package com.torritor.android.configuration.screens;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Get the information of screen which is not common.
 * @deprecated
 */
@Deprecated
public class ScreenDisplay {
	
	private Activity mActivity;
	private WindowManager mWindowManager;
	private Display mDisplay;
	private DisplayMetrics mDisplayMetrics;
	
	public ScreenDisplay(Activity activity) {
		mActivity = activity;
		mWindowManager = mActivity.getWindowManager();
		mDisplay = mWindowManager.getDefaultDisplay();
		mDisplayMetrics = new DisplayMetrics();
		// getMetrics fills the supplied object in place, and every getter reads this one snapshot.
		mDisplay.getMetrics(mDisplayMetrics);
	}
	
	public int getScreenDensityDpi() {
		return mDisplayMetrics.densityDpi;
	}
	
	/**
	 * Scale factor relative to the 160 dpi baseline, so a 320 dpi screen gives 2.0.
	 */
	public float getScreenDensity() {
		return mDisplayMetrics.density;
	}
	public int getScreenWidth() {
		return mDisplayMetrics.widthPixels;
	}
	public int getScreenHeight() {
		return mDisplayMetrics.heightPixels;
	}

}
