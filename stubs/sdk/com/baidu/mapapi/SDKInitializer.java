// Stand-in for the Baidu Map SDK's initializer: keeps the application context that the search stand-ins read settings through.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    /** The app's string setting of that name, or null before initialize. */
    public static String setting(String name) {
        if (context == null) {
            return null;
        }
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
