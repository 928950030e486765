package com.ixtaren.app.deliveryapp.act.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.code.ClipCamera;
import com.ixtaren.app.deliveryapp.act.code.CodeActivity;
import com.ixtaren.app.deliveryapp.act.code.PreView;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import backend.StandInServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stand-in back end on server_host, a logged-in driver, and the device's camera giving a real frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ProfileTestBase.CameraWithFrame.class)
public abstract class ProfileTestBase {
    protected StandInServer server;
    protected Store store;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
        store = server.store();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in as the app does (LoginUtil's steps: the stored account and password, then UserApi.LogonGet). */
    protected Store.User login(String account, String password) {
        PreferenceUtils.getInstance().saveAccount(account);
        PreferenceUtils.getInstance().savePassword(password);
        assertEquals("Request Success", new UserApi().LogonGet());
        return store.userByAccount(account);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** In the capture screen the intent opens: the surface comes up, the user shoots and confirms the preview. */
    protected static String shootAndConfirm(Intent codeIntent) {
        assertEquals(CodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        Activity code = Robolectric.buildActivity(CodeActivity.class, codeIntent).setup().get();
        ClipCamera camera = code.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(camera))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        code.findViewById(R.id.btn_shoot).performClick();
        assertTrue(code.isFinishing());
        Intent preview = shadowOf(code).getNextStartedActivity();
        assertEquals(PreView.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("pathUrlCode");
        assertTrue(new java.io.File(path).length() > 0);
        Activity pre = Robolectric.buildActivity(PreView.class, preview).setup().get();
        pre.findViewById(R.id.right_tv).performClick();
        assertTrue(pre.isFinishing());
        return path;
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** The camera device: a shot delivers a JPEG frame, as a real camera does. */
    @Implements(Camera.class)
    public static class CameraWithFrame extends ShadowCamera {
        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF3366CC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }
}
