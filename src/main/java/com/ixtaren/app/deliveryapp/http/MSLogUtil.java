/*
 * Routes a message to the Android Log level named by a one-letter code: "e", "i", "d", "v" or "w".
 */
package com.ixtaren.app.deliveryapp.http;

import android.util.Log;

public class MSLogUtil {
	public static final boolean DEBUG_MODE = true;

	public static void log(String logType, String tagTitle, String tagMsg) {
		// Any other code logs nothing, and a null code throws because equals is called on it.
		if (logType.equals("e")) {
			Log.e(tagTitle, tagMsg);
		}else if (logType.equals("i")) {
			Log.i(tagTitle, tagMsg);
		}else if (logType.equals("d")) {
			Log.d(tagTitle, tagMsg);
		}else if (logType.equals("v")) {
			Log.v(tagTitle, tagMsg);
		}else if (logType.equals("w")) {
			Log.w(tagTitle, tagMsg);
		}
	}

}
