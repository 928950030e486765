/*
 * Converts dp to pixels using the display density, adding 0.5 so a later int cast rounds to
 * nearest; density 1.5 with 10 dp gives 15.5.
 */
package com.torritor.android.util;

import android.content.Context;

public class ScreenDisplayUtils {
	
	public static float getDensity(Context context){
		return context.getResources().getDisplayMetrics().density ;
	}

	public static float dip2Px(Context context, float dip) {
		return dip2Px(getDensity(context), dip);
	}

	public static float dip2Px(float density, float dip) {
		return density * dip + 0.5F;
	}
	
}
