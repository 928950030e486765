package com.ixtaren.app.deliveryapp.act.zhwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.act.fragment.OrderFragment;
import com.ixtaren.app.deliveryapp.photoalbum.Bimp;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import backend.Store;

/** The driver's freight orders: status changes, the delivery receipt and the history, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class FreightOrdersTest {
    private StandInServer server;
    private Store store;
    /** The seeded order of driver 13800000001, paid by the shipper (state 100). */
    private JsonObject order;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
        store = server.store();
        order = store.buyOrders.get(0).getAsJsonObject("buyOrder");
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Store.User u = store.userByAccount("13800000001");
        PreferenceUtils.getInstance().saveAccount("13800000001");
        PreferenceUtils.getInstance().savePassword(u.password);
        assertEquals("Request Success", new UserApi().LogonGet());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.call());
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? new View(RuntimeEnvironment.getApplication()) : popup.getContentView();
    }

    /** The order rows a list shows, without its pull-to-refresh header. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The screen loads its list on create and again on resume: lets both loads finish. */
    private static void loadsDone() throws Exception {
        java.util.concurrent.FutureTask<Void> loaded = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        loaded.get(10, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first order row (row 0 is the header) and gives the status popup's button. */
    private static TextView tapFirstOrder(final ListView list, final String button) throws Exception {
        loadsDone();
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, 1, 1);
        final TextView btn = (TextView) latestPopup().findViewById(R.id.order_btn);
        waitFor(() -> btn != null && button.equals(btn.getText().toString()));
        return btn;
    }

    @Test
    public void theMatchingSuccessLeadsOnToMyOrders() throws Exception {
        PPSccuess success = Robolectric.buildActivity(PPSccuess.class).setup().get();
        success.findViewById(R.id.tv_ppsccuess).performClick();
        assertTrue(success.isFinishing());
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderOnActivity.class.getName(), next.getComponent().getClassName());
        OrderOnActivity orders = Robolectric.buildActivity(OrderOnActivity.class, next).setup().get();
        waitFor(() -> rows((ListView) orders.findViewById(android.R.id.list)) == 1);
    }

    @Test
    public void ordersScreenOpensOfflineWithTheNetworkToast() {
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(OrderOnActivity.class).setup();
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderIsPickedUpThenDelivered() throws Exception {
        OrderOnActivity screen = Robolectric.buildActivity(OrderOnActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        tapFirstOrder(list, "货主已支付订金，可以前往装货").performClick();
        waitFor(() -> "111".equals(Store.str(order, "state")));
        assertTrue(Store.num(order, "takeTime") > 0);
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        waitFor(() -> "已取货".equals(((TextView) ((HeaderViewListAdapter) list.getAdapter())
                .getView(1, null, list).findViewById(R.id.order_status)).getText().toString()));
        tapFirstOrder(list, "货物送达（已签收）").performClick();
        waitFor(() -> "120".equals(Store.str(order, "state")));
        assertTrue(Store.num(order, "serviceTime") > 0);
    }

    @Test
    public void aPageThatFailsToLoadSaysSoAndReloadsAskForThePageShown() throws Exception {
        for (int i = 0; i < 10; i++) {
            store.buyOrders.add(store.buyOrders.get(0).deepCopy());
        }
        OrderOnActivity screen = Robolectric.buildActivity(OrderOnActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        loadsDone();
        waitFor(() -> rows(list) == 10);
        server.stop();
        screen.findViewById(R.id.page_down).performClick();
        loadsDone();
        assertEquals("获取订单列表失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(screen, "startNum"));
    }

    @Test
    public void unpaidOrderShowsItsStepsAndWaitsForTheDeposit() throws Exception {
        order.addProperty("state", "99");
        OrderOnActivity screen = Robolectric.buildActivity(OrderOnActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, 1, 1);
        View popup = latestPopup();
        assertEquals("已接单", ((TextView) popup.findViewById(R.id.detail_progress_one_tv)).getText().toString());
        assertEquals("已送达", ((TextView) popup.findViewById(R.id.detail_progress_three_tv)).getText().toString());
        assertEquals("等待货主支付定金", ((TextView) popup.findViewById(R.id.order_tv)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.order_btn).getVisibility());
    }

    /** What the IM module is told. */
    public static class ImEvents {
        final List<String> seen = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(String action) {
            seen.add(action);
        }
    }

    /** The orders tab of the main screen, as the driver opens it. */
    private static OrderFragment ordersTab() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.rb_up_bot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                return (OrderFragment) f;
            }
        }
        throw new AssertionError("no orders tab");
    }

    @Test
    public void ordersTabShowsTheCurrentOrdersAndTheHistoryAndReloadsWhenShownAgain() throws Exception {
        JsonObject done = store.buyOrders.get(0).deepCopy();
        done.getAsJsonObject("buyOrder").addProperty("id", "6002");
        done.getAsJsonObject("buyOrder").addProperty("buyCode", "BO20241201009");
        done.getAsJsonObject("buyOrder").addProperty("state", "150");
        store.buyOrders.add(done);
        OrderFragment tab = ordersTab();
        List<Fragment> lists = tab.getChildFragmentManager().getFragments();
        final ListView current = (ListView) lists.get(0).getView().findViewById(android.R.id.list);
        final ListView history = (ListView) lists.get(1).getView().findViewById(android.R.id.list);
        waitFor(() -> rows(current) == 1 && rows(history) == 1);
        assertEquals("BO20250101001", ((TextView) current.getAdapter().getView(1, null, current)
                .findViewById(R.id.order_No)).getText().toString());
        assertEquals("已完成", ((TextView) history.getAdapter().getView(1, null, history)
                .findViewById(R.id.order_status)).getText().toString());
        assertFalse(lists.get(0).isHidden());
        assertTrue(lists.get(1).isHidden());
        tab.getView().findViewById(R.id.rb_order_off).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lists.get(0).isHidden());
        assertFalse(lists.get(1).isHidden());

        // the shipper hands over a second order; coming back to the orders tab shows it
        JsonObject next = store.buyOrders.get(0).deepCopy();
        next.getAsJsonObject("buyOrder").addProperty("id", "6003");
        store.buyOrders.add(next);
        PreferenceUtils.getInstance().saveActivityState("1");
        tab.getFragmentManager().beginTransaction().hide(tab).commitNow();
        tab.getFragmentManager().beginTransaction().show(tab).commitNow();
        waitFor(() -> rows(current) == 2);
    }

    @Test
    public void deliveryFromTheOrdersTabLeavesTheSameRouteGroup() throws Exception {
        order.addProperty("state", "111");
        ImEvents im = new ImEvents();
        EventBus.getDefault().register(im);
        try {
            OrderFragment tab = ordersTab();
            ListView current = (ListView) tab.getChildFragmentManager().getFragments().get(0).getView()
                    .findViewById(android.R.id.list);
            tapFirstOrder(current, "货物送达（已签收）").performClick();
            waitFor(() -> "120".equals(Store.str(order, "state")) && im.seen.contains("退出同行群组"));
            assertTrue(Store.num(order, "serviceTime") > 0);
            tapFirstOrder(current, "回单上传");
        } finally {
            EventBus.getDefault().unregister(im);
        }
    }

    @Test
    public void uploadedReceiptShowsInTheHistory() throws Exception {
        order.addProperty("state", "120");
        OrderOnActivity screen = Robolectric.buildActivity(OrderOnActivity.class).setup().get();
        tapFirstOrder((ListView) screen.findViewById(android.R.id.list), "回单上传").performClick();
        Intent toUpload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpOrderActivity.class.getName(), toUpload.getComponent().getClassName());
        assertEquals("BO20250101001", toUpload.getStringExtra("OrderId"));

        UpOrderActivity upload = Robolectric.buildActivity(UpOrderActivity.class, toUpload).setup().get();
        GridView grid = (GridView) upload.findViewById(R.id.up_order_grid);
        grid.performItemClick(null, 0, 0);
        File photo = File.createTempFile("receipt", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        upload.findViewById(R.id.up_order_submit).performClick();
        waitFor(upload::isFinishing);
        assertEquals("140", Store.str(order, "state"));
        String receipt = Store.str(order, "receiptPath");
        assertTrue(receipt.endsWith(","));
        assertTrue(store.files.get(receipt.substring(0, receipt.length() - 1)).length > 0);

        // the shipper pays the balance, and the order is complete
        order.addProperty("state", "150");
        Fragment history = ordersTab().getChildFragmentManager().getFragments().get(1);
        ListView list = (ListView) history.getView().findViewById(android.R.id.list);
        tapFirstOrder(list, "订单已完成,查看回单").performClick();
        final ImageView image = (ImageView) latestPopup().findViewById(R.id.iv_max_code_img);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40);
    }

    @Test
    public void aReceiptFormStartsWithoutThePhotoOfAnEarlierOne() throws Exception {
        order.addProperty("state", "120");
        OrderOnActivity screen = Robolectric.buildActivity(OrderOnActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        tapFirstOrder(list, "回单上传").performClick();
        UpOrderActivity first = Robolectric.buildActivity(UpOrderActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((GridView) first.findViewById(R.id.up_order_grid)).performItemClick(null, 0, 0);
        File photo = File.createTempFile("receipt", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        first.finish();

        tapFirstOrder(list, "回单上传").performClick();
        UpOrderActivity second = Robolectric.buildActivity(UpOrderActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        second.findViewById(R.id.up_order_submit).performClick();
        assertEquals("请选择回单照片", ShadowToast.getTextOfLatestToast());
        assertEquals("", Store.str(order, "receiptPath"));
    }

    @Test
    public void receiptNeedsAPhotoAndAFailedUploadKeepsTheOrder() throws Exception {
        order.addProperty("state", "120");
        Intent intent = new Intent().putExtra("OrderId", "BO20250101001").putExtra("id", "6001");
        UpOrderActivity upload = Robolectric.buildActivity(UpOrderActivity.class, intent).setup().get();
        upload.findViewById(R.id.up_order_submit).performClick();
        assertEquals("请选择回单照片", ShadowToast.getTextOfLatestToast());

        // an order that is not yet delivered takes no receipt
        order.addProperty("state", "111");
        File photo = File.createTempFile("receipt", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((GridView) upload.findViewById(R.id.up_order_grid)).performItemClick(null, 0, 0);
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        upload.findViewById(R.id.up_order_submit).performClick();
        waitFor(() -> "回单上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());
        assertEquals("111", Store.str(order, "state"));
        assertEquals("", Store.str(order, "receiptPath"));
    }
}
