/*
 * Loads weather information for one woeid from the shared WeatherDataModel as a TaskManager task.
 * The constructor rejects an empty id and looks up the model, doLoading queries it, and
 * getExtraData hands the WeatherInfo to the listener, while getResultData supplies no Intent.
 */
package com.torritor.android.tasks;

import android.content.Intent;
import android.util.Log;

import com.torritor.android.model.WeatherDataModel;
import com.torritor.android.model.WeatherInfo;
import com.torritor.android.util.StringUtils;

public class FetchWeatherInfoTask implements TaskManager.AsyncTask.IAsyncTask {
	private static final String TAG = "FetchWeatherInfoTask";
	private String mWoeid;
	private WeatherInfo mWeatherInfo;
	private WeatherDataModel mWeatherDataModel;

	public FetchWeatherInfoTask(String woeid) {
		// Failing here means doLoading is never reached with a null or empty woeid.
		if (StringUtils.isNullOrEmpty(woeid)) {
			throw new RuntimeException("Invid woeid: woeid can't be null or empty");
		}
		mWoeid = woeid;
		initializeWeatherData();
	}
	
	@Override
	public Intent getResultData() {
		return null;
	}

	@Override
	public int doLoading() {
		mWeatherInfo = mWeatherDataModel.getWeatherData(mWoeid);
		// A null WeatherInfo from the model is the only failure signal.
		if (mWeatherInfo == null) {
			return TaskManager.AsyncTask.ResultCode.FAILED;
		}
		return TaskManager.AsyncTask.ResultCode.OK;
	}

	@Override
	public Object getExtraData() {
		return mWeatherInfo;
	}
	
	private boolean initializeWeatherData() {
		boolean isOK = true;
		mWeatherDataModel = WeatherDataModel.getInstance();
		if (mWeatherDataModel == null) {
			isOK = false;
			Log.e(TAG, "Can not get data model");
		}
		return isOK;
	}
}
