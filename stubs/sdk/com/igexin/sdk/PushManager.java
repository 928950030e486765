// Stand-in for the Getui push SDK's manager: plain, runs no push service; it hands the app's receiver a client id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String CLIENT_ID = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Broadcasts the client id to the app's push receiver (action "com.igexin.sdk.action." + package name). */
    public void initialize(Context context) {
        Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
        intent.putExtra("clientid", CLIENT_ID);
        context.sendBroadcast(intent);
    }
}
