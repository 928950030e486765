package com.torritor.android.model;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.torritor.android.tasks.HttpRequestTask;
import com.torritor.android.tasks.TaskManager;
import com.torritor.android.util.StringUtils;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the weather of a place by its woeid from the weather service at
 * http://&lt;server_host&gt;/weather?woeid=..., server_host being the app's setting of that name.
 */
public class WeatherDataModel {
	private static final String TAG = "WeatherDataModel";
	private static final WeatherDataModel sInstance = new WeatherDataModel();

	public static WeatherDataModel getInstance() {
		return sInstance;
	}

	/** Blocks until the service answers; null when it can't be reached or knows no such place. */
	public WeatherInfo getWeatherData(String woeid) {
		Application app = ActivityThread.currentApplication();
		String url = "http://" + app.getString(app.getResources().getIdentifier("server_host",
				"string", app.getPackageName())) + "/weather?woeid=" + StringUtils.getUTF8Format(woeid);
		HttpRequestTask task = new HttpRequestTask(app, new HttpGet(url));
		if (task.doLoading() != TaskManager.AsyncTask.ResultCode.OK) {
			return null;
		}
		Intent result = task.getResultData();
		try {
			return new WeatherInfo(new JSONObject(result.getStringExtra(TaskManager.AsyncTask.CONTENT)));
		} catch (JSONException e) {
			Log.e(TAG, "Bad weather data: " + e.getMessage());
			return null;
		}
	}
}
