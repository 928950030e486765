package com.ixtaren.app.deliveryapp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

	/** 屏幕宽高 (px): [0] width, [1] height */
	public static int[] getScreenWidthAndHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
