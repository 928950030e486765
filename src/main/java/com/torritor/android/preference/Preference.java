package com.torritor.android.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The preferences of the library's activities: a wrapper around the application's default
 * SharedPreferences.
 */
public class Preference {
	private SharedPreferences mSharedPreferences;

	public Preference(Context context) {
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
}
