/*
 * Same density-to-screentype mapping, lazy Preference and image-cache path, and task delegation as
 * its sibling base activity, under a different class name. Its TaskManager is a static field of
 * this class, so all subclasses of this class share one manager, separate from the sibling's.
 */
package com.torritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torritor.android.configuration.screens.ScreenDisplay;
import com.torritor.android.preference.Preference;
import com.torritor.android.tasks.TaskManager;

public abstract class ConfigurationActivity extends Activity implements
		TaskManager.TaskFinishListener {
	private static final String TAG = "ConfigActivity";
	private static final TaskManager mTaskManager = new TaskManager();

	private Preference mPreference;

	public int screentype = 3; // 1小分辨率，2，中分辨率，3，大分辨率
	private float mScreenDensity;

	private String mImgCachePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScreenDisplay sd = new ScreenDisplay(this);
		mScreenDensity = sd.getScreenDensity();

		// Density 1 maps to 2 and 0.75 to 1 by exact float match; other densities, e.g. 1.5, keep
		// the default 3.
		if (mScreenDensity == 1)
			screentype = 2;
		else if (mScreenDensity == 0.75)
			screentype = 1;
	}

	public float getScreenDensity() {
		return mScreenDensity;
	}

	public Preference getPreference() {
		// Created on first call and returned from the field on every later call.
		if (mPreference == null)
			mPreference = new Preference(this);
		return mPreference;
	}

	protected void addTask(int requestCode, TaskManager.AsyncTask.IAsyncTask task,
			TaskManager.TaskFinishListener finishlistener) {
		mTaskManager.addTask(requestCode, task, finishlistener);
	}

	@Override
	public void onTaskFinish(int requestCode, int resultCode, Intent data,
			Object extraData) {
		Log.i(TAG, "RequestCode:" + requestCode + ";ResultCode:" + resultCode);
	}

	public String getImageCachePath() {
		if (mImgCachePath == null)
			mImgCachePath = getCacheDir().getAbsolutePath() + "/imageCache";
		return mImgCachePath;
	}
}
