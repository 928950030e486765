package com.ixtaren.app.deliveryapp.act.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.UrlConstDataApplication;
import com.ixtaren.app.deliveryapp.act.map.MapActivity;
import com.ixtaren.app.deliveryapp.act.map.MapSearchActivity;
import com.ixtaren.app.deliveryapp.photoalbum.Bimp;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.presenter.data.UserData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.StandInServer;
import backend.Store;

/** Help and SOS, the received-SOS viewer, nearby drivers and the map, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {
    private StandInServer server;
    private Store store;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
        store = server.store();
        Bimp.bmp.clear();
        Bimp.drr.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs a driver on the way the app does: the account and password in the preferences, then the login call. */
    private void logIn(String account) {
        Store.User u = store.userByAccount(account);
        if (u == null) {
            u = store.addUser(account);
            u.driver = true;
            u.password = "123456";
        }
        PreferenceUtils.getInstance().saveAccount(account);
        PreferenceUtils.getInstance().savePassword(u.password);
        assertEquals("Request Success", new UserApi().LogonGet());
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    private static String setting(String name) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    private static File photo() throws Exception {
        File file = File.createTempFile("accident", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** How many runs of the screen's myRunnable wait in the main queue. */
    private static int queued(Activity screen) {
        Handler handler = ReflectionHelpers.getField(screen, "handler");
        Runnable loop = ReflectionHelpers.getField(screen, "myRunnable");
        int n = 0;
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            n += m.getTarget() == handler && m.getCallback() == loop ? 1 : 0;
        }
        return n;
    }

    private static int sdkReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("network error")).size();
    }

    /** A closed map screen keeps no loop, no SDK receiver and no running location client. */
    private static void assertReleased(Activity screen, int sdkReceiversBefore) {
        assertEquals(0, queued(screen));
        assertEquals(sdkReceiversBefore, sdkReceivers());
        assertFalse(((LocationClient) ReflectionHelpers.getField(screen, "mLocClient")).isStarted());
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? new View(RuntimeEnvironment.getApplication()) : popup.getContentView();
    }

    /** The SOS hub, located by the device's fix. */
    private com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity hub() {
        com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity hub =
                Robolectric.buildActivity(com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    @Test
    public void accidentWithPhotoAndTextIsStoredWithThePlace() throws Exception {
        logIn("13800000001");
        com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity hub = hub();
        assertEquals(setting("location_longitude"), ((EditText) hub.findViewById(R.id.jing)).getText().toString());
        hub.findViewById(R.id.jt).performClick();
        Intent toForm = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals("交通事故", toForm.getStringExtra("title"));

        HelpActivity form = Robolectric.buildActivity(HelpActivity.class, toForm).setup().get();
        GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) form.findViewById(R.id.et_ms)).setText("两车追尾，占用右侧车道");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        shadowOf(hub).receiveResult(toForm, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        waitFor(() -> store.sos.size() == 1 && Bimp.drr.isEmpty());
        JsonObject sos = store.sos.get(0);
        assertEquals("13800000001", Store.str(sos, "createMan"));
        assertEquals("1", Store.str(sos, "sosType"));
        assertEquals(setting("location_latitude"), Store.str(sos, "lat"));
        assertEquals(setting("location_longitude"), Store.str(sos, "lng"));
        assertEquals(setting("location_address"), Store.str(sos, "locationDetail"));
        assertEquals("两车追尾，占用右侧车道", Store.str(sos, "problem"));
        assertTrue(store.files.get(Store.str(sos, "imagePaths")).length > 0);
        assertEquals("上报事故成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRoadReportSendsOnlyItsOwnPhotosAfterAnAbandonedAccidentForm() throws Exception {
        com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity hub = hub();
        hub.findViewById(R.id.jt).performClick();
        HelpActivity accident = Robolectric.buildActivity(HelpActivity.class,
                shadowOf(hub).getNextStartedActivityForResult().intent).setup().get();
        ((GridView) accident.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        shadowOf(accident).receiveResult(shadowOf(accident).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        accident.finish();

        hub.findViewById(R.id.lk).performClick();
        Intent toForm = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals("路况异常", toForm.getStringExtra("title"));
        HelpActivity road = Robolectric.buildActivity(HelpActivity.class, toForm).setup().get();
        GridView grid = (GridView) road.findViewById(R.id.noScrollgridview);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        shadowOf(road).receiveResult(shadowOf(road).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        road.findViewById(R.id.btn_submit).performClick();
        waitFor(road::isFinishing);
        String imgPath = shadowOf(road).getResultIntent().getStringExtra("imgPath");
        assertTrue(store.files.get(imgPath).length > 0);
    }

    @Test
    public void formStaysOpenWhenThePhotoUploadFails() throws Exception {
        HelpActivity form = Robolectric.buildActivity(HelpActivity.class, new Intent().putExtra("title", "路况异常"))
                .setup().get();
        GridView grid = (GridView) form.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        String host = UrlConstDataApplication.trcukQuery2;
        UrlConstDataApplication.trcukQuery2 = "127.0.0.1:9";
        try {
            form.findViewById(R.id.btn_submit).performClick();
            waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            UrlConstDataApplication.trcukQuery2 = host;
        }
        assertFalse(form.isFinishing());
        assertEquals(1, Bimp.drr.size());
    }

    @Test
    public void helpRequestSendsTheTickedProblems() throws Exception {
        logIn("13800000001");
        com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity hub = hub();
        hub.findViewById(R.id.sos).performClick();
        View popup = latestPopup();
        ((CheckBox) popup.findViewById(R.id.cb_qt)).setChecked(true);
        ((CheckBox) popup.findViewById(R.id.cb_qy)).setChecked(true);
        ((CheckBox) popup.findViewById(R.id.cb_bt)).setChecked(true);
        assertFalse(((CheckBox) popup.findViewById(R.id.cb_qt)).isChecked());
        popup.findViewById(R.id.help_ok).performClick();
        waitFor(() -> store.sos.size() == 1);
        assertEquals("3", Store.str(store.sos.get(0), "sosType"));
        assertEquals("缺油,爆胎", Store.str(store.sos.get(0), "problem"));
    }

    @Test
    public void reportNeedsTheFix() throws Exception {
        logIn("13800000001");
        com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity hub = hub();
        hub.findViewById(R.id.clean).performClick();
        hub.findViewById(R.id.lk).performClick();
        assertEquals("尚未定位！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void nearbyDriversAreListedNearestFirst() throws Exception {
        Store.User near = store.addUser("13800000003");
        near.userName = "王师傅";
        near.lat = Double.parseDouble(setting("location_latitude")) + 0.001;
        near.lng = Double.parseDouble(setting("location_longitude"));
        logIn("13900000099");
        com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity hub = hub();
        hub.findViewById(R.id.cy).performClick();
        waitFor(() -> latestPopup().findViewById(R.id.lv_cy_list) != null);
        ListAdapter list = ((ListView) latestPopup().findViewById(R.id.lv_cy_list)).getAdapter();
        assertEquals(3, list.getCount());
        String[] order = {"13800000003", "13800000001", "13800000002"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], ((UserData) list.getItem(i)).getAccount());
        }
        ListView listView = (ListView) latestPopup().findViewById(R.id.lv_cy_list);
        View row = list.getView(0, null, listView);
        assertEquals("王师傅", ((TextView) row.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("111m", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        // a tap on the row readies its phone icon, which dials the driver
        listView.performItemClick(row, 0, 0);
        row.findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13800000003", shadowOf(hub).getNextStartedActivity().getDataString());
    }

    @Test
    public void receivedSosShowsItsTextAndPhotosAndCallsTheSender() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        store.files.put("upload/typesos/2001.jpg", jpeg.toByteArray());
        // as the message centre hands a 5051 message over
        HelpBean.setCreateMan("13800000002");
        HelpBean.setLat("38.0390");
        HelpBean.setLng("114.5080");
        HelpBean.setCreateTime("2025-01-02 08:30");
        HelpBean.setLocationDetail("河北省石家庄市桥西区中山西路");
        HelpBean.setImagePaths("upload/typesos/2001.jpg");
        HelpBean.setProblem("货车侧翻");
        HelpBean.setSosType(5051);
        int receivers = sdkReceivers();
        ActivityController<PushHelpActivity> screen = Robolectric.buildActivity(PushHelpActivity.class).setup();
        PushHelpActivity viewer = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("交通事故", ((TextView) viewer.findViewById(R.id.tv_help_title)).getText().toString());
        assertEquals("货车侧翻", ((EditText) viewer.findViewById(R.id.ms)).getText().toString());
        assertEquals("114.5080", ((EditText) viewer.findViewById(R.id.jing)).getText().toString());
        assertEquals("38.0390", ((EditText) viewer.findViewById(R.id.wei)).getText().toString());
        GridView grid = (GridView) viewer.findViewById(R.id.noScrollgridview);
        assertEquals(1, grid.getAdapter().getCount());
        // the photo is fetched from the server's files
        final android.widget.ImageView image = (android.widget.ImageView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.item_grida_image);
        waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);

        View call = viewer.findViewById(R.id.iv_help_phone);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getSureBtn().performClick();
        assertEquals("tel:13800000002", shadowOf(viewer).getNextStartedActivity().getDataString());

        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(viewer.getPackageManager()).installPackage(baiduMap);
        viewer.findViewById(R.id.tv_dh).performClick();
        latestPopup().findViewById(R.id.item_popupwindows_baidu).performClick();
        Intent navigate = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigate.getPackage());
        assertTrue(navigate.getDataString().contains("destination=latlng:38.0390,114.5080|name:河北省石家庄市桥西区中山西路"));
        // Google Maps gets the place alone; a missing Amap on a device without an app store only says so
        PackageInfo googleMaps = new PackageInfo();
        googleMaps.packageName = "com.google.android.apps.maps";
        shadowOf(viewer.getPackageManager()).installPackage(googleMaps);
        viewer.findViewById(R.id.tv_dh).performClick();
        latestPopup().findViewById(R.id.item_popupwindows_guge).performClick();
        assertEquals("google.navigation:q=38.0390,114.5080", shadowOf(viewer).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.findViewById(R.id.tv_dh).performClick();
        latestPopup().findViewById(R.id.item_popupwindows_gaode).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(viewer).getNextStartedActivity());

        // the next fix restarts the one loop; closing the screen releases it with the location client
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals(1, queued(viewer));
        screen.pause().stop().destroy();
        assertReleased(viewer, receivers);
    }

    @Test
    public void mapShowsTheAddressOfTheFix() throws Exception {
        logIn("13800000001");
        int receivers = sdkReceivers();
        ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class).setup();
        MapActivity map = screen.get();
        waitFor(() -> setting("location_address").equals(BaseApplication.mCurrentAddr));
        // the fix and its address restart one loop between them
        assertEquals(1, queued(map));
        assertEquals(setting("location_city"), BaseApplication.mCurrentCity);
        ViewGroup mapView = (ViewGroup) ((ViewGroup) map.findViewById(R.id.mid_ll)).getChildAt(0);
        boolean shown = false;
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View child = mapView.getChildAt(i);
            shown |= child instanceof TextView && setting("location_address").equals(((TextView) child).getText().toString());
        }
        assertTrue(shown);

        map.findViewById(R.id.et_search_dh).performClick();
        Intent toSearch = shadowOf(map).getNextStartedActivity();
        assertEquals(MapSearchActivity.class.getName(), toSearch.getComponent().getClassName());
        MapSearchActivity search = Robolectric.buildActivity(MapSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("中山东路");
        search.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListAdapter results = ((ListView) search.findViewById(R.id.lv_search)).getAdapter();
        assertEquals(1, results.getCount());
        assertEquals(setting("location_address"), results.getItem(0));

        screen.pause().stop().destroy();
        assertReleased(map, receivers);
    }
}
