package com.torritor.android.model;

import org.json.JSONObject;

/**
 * The weather of one place (woeid): its city, the sky and the temperature in degrees Celsius.
 */
public class WeatherInfo {
	public final String woeid;
	public final String city;
	public final String condition;
	public final int temperature;

	WeatherInfo(JSONObject json) {
		woeid = json.optString("woeid");
		city = json.optString("city");
		condition = json.optString("condition");
		temperature = json.optInt("temperature");
	}
}
