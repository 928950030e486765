package com.ixtaren.app.deliveryapp;

import com.torritor.android.tasks.TaskManager;

/**
 * The dispatcher server's address (filled at start by BaseApplication from the server_host
 * setting) and the app-wide task queue.
 */
public class MyApplication {

	/** 调度服务地址: callers add "?" and the moduleName/actionName/methodName parameters */
	public static String trcukQuery;

	private static TaskManager mTaskManager;

	public static synchronized TaskManager getTaskManager() {
		if (mTaskManager == null) {
			mTaskManager = new TaskManager();
		}
		return mTaskManager;
	}
}
