package com.ixtaren.app.deliveryapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.bdtrace.MonitorService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;
import backend.Store;

/** The location service against the stand-in back end at the server_host setting. */
@RunWith(RobolectricTestRunner.class)
public class DeliverAppServiceTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Started as the main screen starts it, its period locates the device and reports the place (D4). */
    @Test
    public void periodReportsThePlaceToTheStore() throws Exception {
        PreferenceUtils.getInstance().saveAccount("13800000001");
        DeliverAppService service = Robolectric.buildService(DeliverAppService.class).create().startCommand(0, 1).get();

        service.getLocation();
        shadowOf(Looper.getMainLooper()).idle();

        String address = RuntimeEnvironment.getApplication().getString(R.string.location_address);
        Store.User driver = server.store().userByAccount("13800000001");
        for (int i = 0; i < 100 && !address.equals(locationOf(driver)); i++) {
            Thread.sleep(50);
        }
        assertEquals(address, locationOf(driver));
        assertEquals(38.0428, driver.lat, 1e-6);
        assertEquals(114.5149, driver.lng, 1e-6);
    }

    /** The trip trace starts its monitor, keeps gathering with the screen off, and stops both. */
    @Test
    public void traceRunsWithItsMonitorUntilStopped() {
        PreferenceUtils.getInstance().saveUserObjId("1001");
        DeliverAppService service = Robolectric.buildService(DeliverAppService.class).create().get();

        service.startTrackTask();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MonitorService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeliverAppService.wakeLock.isHeld());

        service.stopTrackTask();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MonitorService.isCheck);
        assertEquals(MonitorService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** The guard started beside it binds the location service and starts it again when it dies. */
    @Test
    public void guardRestartsTheLocationServiceWhenItDies() {
        Robolectric.buildService(ShouHuAService.class).create().startCommand(0, 1);
        ServiceConnection guard = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0);

        guard.onServiceDisconnected(new ComponentName(RuntimeEnvironment.getApplication(), DeliverAppService.class));

        assertEquals(DeliverAppService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    private String locationOf(Store.User driver) {
        synchronized (server.store()) {
            return driver.locationStr;
        }
    }
}
