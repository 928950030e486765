package com.ixtaren.app.deliveryapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.act.orderbroad.JOrderActivity;
import com.ixtaren.app.deliveryapp.act.help.HelpBean;
import com.ixtaren.app.deliveryapp.act.help.PushHelpActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceDetailActivity;
import com.ixtaren.app.deliveryapp.comm.CarBean;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;
import backend.Store;

/** The push receiver, given what the push client broadcasts, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class PushBroadCastReceiverTest {
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
        // a new process: no user cached from an earlier test
        BaseApplication.mCurrentUserId = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Makes the given screen of this app the top of its only running task. */
    private void onTop(Class<?> screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), screen.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    private void pushNewOrder() throws Exception {
        push(new JSONObject().put("push_type", 1).put("order", server.store().orders.get(0).toString()));
    }

    private void push(JSONObject message) throws Exception {
        app.sendBroadcast(new Intent("com.igexin.sdk.action." + app.getPackageName()).setPackage(app.getPackageName())
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA)
                .putExtra("payload", message.toString().getBytes("UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Away from the main screen, a pushed new order opens the full-screen order to take or refuse. */
    @Test
    public void newOrderPushOpensTheOrderScreenWhenTheMainScreenIsAway() throws Exception {
        onTop(GoodSourceActivity.class);
        pushNewOrder();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(JOrderActivity.class.getName(), next.getComponent().getClassName());

        onTop(Main2Activity.class);
        pushNewOrder();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Pushed new goods and an SOS open the screens that show them, as the message centre does. */
    @Test
    public void goodsAndSosPushesOpenTheirScreens() throws Exception {
        onTop(GoodSourceActivity.class);
        push(new JSONObject().put("push_type", 120).put("special", "{\"trcukId\":\"7001\",\"baleId\":\"8001\"}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GoodSourceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type_detail"));
        assertEquals("7001", CarBean.getId());
        assertEquals("8001", GoodBean.getId());

        push(new JSONObject().put("push_type", 5052).put("sosInfo", new JSONObject().put("createMan", "13800000002")
                .put("lng", "114.5").put("lat", "38.0").put("problem", "爆胎").toString()));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(PushHelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5052, HelpBean.getSosType());
        assertEquals("爆胎", HelpBean.getProblem());
        assertEquals("38.0", HelpBean.getLat());
    }

    /** A pushed new order is kept for the main screen and reaches the broadcast it listens to. */
    @Test
    public void newOrderPushReachesTheMainScreenBroadcast() throws Exception {
        onTop(Main2Activity.class);
        final List<Intent> got = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("BROADCAST_MAIN_PUSH_ORDER"));
        pushNewOrder();

        assertEquals(1, got.size());
        assertEquals(1, BaseApplication.pushMessageData.getPushType());
        assertEquals(server.store().orders.get(0).get("id").getAsString(), BaseApplication.pushMessageData.getOrderData().getRemoteId());
    }

    /** The client id the push client hands out is bound to the logged-in driver (H4). */
    @Test
    public void clientIdIsBoundToTheLoggedInDriver() throws Exception {
        BaseApplication.getInstance().logoutResetData();
        PreferenceUtils.getInstance().saveUserObjId("1001");
        BaseApplication.mCurrentUserId = "1001";
        PushManager.getInstance().initialize(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(BaseApplication.clientID.isEmpty());
        Store.User driver = server.store().user("1001");
        for (int i = 0; i < 100 && !BaseApplication.clientID.equals(clientIdOf(driver)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(BaseApplication.clientID, clientIdOf(driver));
    }

    private String clientIdOf(Store.User driver) {
        synchronized (server.store()) {
            return driver.pushClientId;
        }
    }
}
