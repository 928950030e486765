package com.ixtaren.app.deliveryapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类: the stack of open activities
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到堆栈 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 当前的Activity (the last one added that is still open), or null */
	public Activity getTopActivity() {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (!activityStack.get(i).isFinishing()) {
				return activityStack.get(i);
			}
		}
		return null;
	}

	/** 结束所有Activity */
	public void killAllActivity() {
		for (Activity activity : activityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/** 退出应用程序 */
	@SuppressWarnings("deprecation")
	public void AppExit(Context context) {
		try {
			killAllActivity();
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.restartPackage(context.getPackageName());
			System.exit(0);
		} catch (Exception e) {
		}
	}
}
