/*
 * Stores and reads single string or int values in SharedPreferences. The same title is used as
 * both the preferences file name and the entry key, so each value lives in its own private file.
 */
package com.melvobex.imdemo.im.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	public static void setString(Context context, String title, String content) {
    SharedPreferences sp =context.getSharedPreferences(title, Context.MODE_PRIVATE);
    SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
    sharedPreferencesEditor.putString(title, content);
    // apply writes to disk in the background and returns at once, while reads in the same process
    // see the new value immediately.
    sharedPreferencesEditor.apply();
  }

	public static void setInt(Context context, String title, int content) {
    SharedPreferences sp =context.getSharedPreferences(title, Context.MODE_PRIVATE);
    SharedPreferences.Editor sharedPreferencesEditor = sp.edit();
    sharedPreferencesEditor.putInt(title, content);
    sharedPreferencesEditor.apply();
  }

  public static String getString(Context context, String title) {
    SharedPreferences sp=context.getSharedPreferences(title, Context.MODE_PRIVATE);
    // A key that was never set reads as an empty string.
    return sp.getString(title,"");
	}

  public static int getInt(Context context, String title) {
    SharedPreferences sp=context.getSharedPreferences(title, Context.MODE_PRIVATE);
    // A key that was never set reads as 0, which cannot be told apart from a stored 0.
    return sp.getInt(title, 0);
  }
}
