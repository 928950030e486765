package com.ixtaren.app.deliveryapp.utils;

public class ButtonUtil {

	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime;

	/** 是否连续点击: true when the last click was less than a second ago */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < MIN_CLICK_DELAY_TIME;
		lastClickTime = time;
		return fast;
	}
}
