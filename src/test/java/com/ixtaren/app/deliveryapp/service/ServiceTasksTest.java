package com.ixtaren.app.deliveryapp.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.UnreadMsgType;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;

/** The tasks the main screen runs on each resume, against the stand-in back end, for the logged-in driver 1001. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTasksTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
        // logged in as login leaves it
        PreferenceUtils.getInstance().saveUserObjId("1001");
        BaseApplication.mCurrentUserId = "1001";
        PreferenceUtils.getInstance().saveAccount("13800000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String run(AsyncTask<String, String, String> task) throws Exception {
        String result = task.execute().get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The unread count the server answers is kept for the screens, which are told to refresh (H6). */
    @Test
    public void unreadCountReachesTheScreens() throws Exception {
        final int[] refreshed = {0};
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0]++;
            }
        }, new IntentFilter("BROADCAST_REFRESH_UNREAD"));
        JsonObject message = new JsonObject();
        message.addProperty("pushId", "9901");
        message.addProperty("to", "1001");
        message.addProperty("title", "新订单");
        synchronized (server.store()) {
            server.store().messages.add(message);
        }

        run(new UnreadNumGetTask());

        // the seed's message to everyone and the one added, both unread
        assertEquals(Integer.valueOf(2), UnreadMsgType.mUnreadNumHm.get("NUM_MINE_MSG"));
        assertEquals(1, refreshed[0]);
    }

    /** The current place is sent to the server (H7). */
    @Test
    public void currentPlaceReachesTheStore() throws Exception {
        BaseApplication.mCurrentLat = 38.1;
        BaseApplication.mCurrentLon = 114.6;

        assertEquals("Request Success", run(new RefreshLocationTask()));

        synchronized (server.store()) {
            assertEquals(38.1, server.store().user("1001").lat, 1e-9);
            assertEquals(114.6, server.store().user("1001").lng, 1e-9);
        }
    }

    /** The refreshed token is kept and is the driver's token on the server (A9). */
    @Test
    public void refreshedTokenIsKept() throws Exception {
        run(new RefreshTokenTask());

        synchronized (server.store()) {
            assertEquals("1001", server.store().tokens.get(PreferenceUtils.getInstance().getUserAccessToken()));
        }
    }
}
