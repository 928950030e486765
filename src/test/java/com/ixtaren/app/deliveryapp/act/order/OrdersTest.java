package com.ixtaren.app.deliveryapp.act.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.common.ChooseAreaActivity;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.bdtrace.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(8080).start();
    }

    @After
    public void tearDown() {
        BaseApplication.getInstance().logoutResetData();
        server.stop();
    }

    /** Logs the driver on the way the app does (LoginUtil's saved account, then UserApi). */
    static void logOn(String account) {
        PreferenceUtils.getInstance().saveAccount(account);
        PreferenceUtils.getInstance().savePassword("123456");
        assertEquals("Request Success", new UserApi().LogonGet());
    }

    /** Runs the main looper until the condition holds, for up to 10 s of background work. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aCreatedOrderIsStoredWithItsAddresses() throws Exception {
        logOn("13800000001");
        BaseApplication.mCurrentCity = "石家庄市";
        final OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class).setup().get();

        // the pick-up address: searched and chosen on the address screen
        create.findViewById(R.id.create_pick_addr_tv).performClick();
        Intent toAddress = shadowOf(create).getNextStartedActivity();
        assertEquals(0, toAddress.getIntExtra("addr_type", -1));
        final AddressAddActivity address = Robolectric.buildActivity(AddressAddActivity.class, toAddress).setup().get();
        type(address, R.id.addr_detail_et, "中山东路");
        final ListView results = (ListView) address.findViewById(R.id.data_mlv);
        waitFor(() -> results.getAdapter().getCount() > 1);
        results.performItemClick(null, 1, 1);
        address.findViewById(R.id.left_iv).performClick();
        shadowOf(create).receiveResult(toAddress, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("河北省石家庄市长安区中山东路", ((TextView) create.findViewById(R.id.create_pick_addr_tv)).getText().toString());

        // the receiver address, as the address screen answers it
        create.findViewById(R.id.create_receiver_addr_tv).performClick();
        Intent toReceiver = shadowOf(create).getNextStartedActivity();
        shadowOf(create).receiveResult(toReceiver, Activity.RESULT_OK, new Intent().putExtra("addr_type", 1)
                .putExtra("addr_detail", "石家庄市桥西区自强路20号").putExtra("addr_lat", 38.0378).putExtra("addr_lon", 114.4921));

        type(create, R.id.create_pick_name_et, "赵女士");
        type(create, R.id.create_pick_mobile_et, "13900000011");
        type(create, R.id.create_receiver_name_et, "王经理");
        type(create, R.id.create_receiver_mobile_et, "031188880001");
        type(create, R.id.create_goods_name_et, "办公家具");
        type(create, R.id.create_goods_num_et, "12");
        final int before = server.store().orders.size();
        create.findViewById(R.id.create_submit_tv).performClick();
        waitFor(() -> create.isFinishing());

        assertEquals(before + 1, server.store().orders.size());
        JsonObject order = server.store().orders.get(before);
        assertEquals("河北省石家庄市长安区中山东路", order.get("destinationDetail").getAsString());
        assertEquals(38.0428, order.get("pickUpLatitude").getAsDouble(), 1e-6);
        assertEquals("石家庄市桥西区自强路20号", order.get("startPointDetail").getAsString());
        assertEquals(114.4921, order.get("receiverLongitude").getAsDouble(), 1e-6);
        assertEquals("王经理", order.get("receiverName").getAsString());
        assertEquals("1001", order.getAsJsonObject("booker").get("id").getAsString());
        assertEquals("ORDER_REQUESTED", order.get("status").getAsString());
        assertTrue(Integer.parseInt(order.get("price").getAsString()) >= 15);
    }

    @Test
    public void anOrderWithoutItsAddressesIsNotSent() {
        logOn("13800000001");
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class).setup().get();
        int before = server.store().orders.size();
        type(create, R.id.create_goods_name_et, "办公家具");
        create.findViewById(R.id.create_submit_tv).performClick();
        assertEquals("请选择取货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().orders.size());
    }

    @Test
    public void theAreaPickerShowsTheLastChoiceAndAnswersTheCitiesOfTheChosenProvince() {
        Intent intent = new Intent().putExtra("select_city", "河北省  石家庄市  null");
        ChooseAreaActivity area = Robolectric.buildActivity(ChooseAreaActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView province = (WheelView) dialog.findViewById(R.id.area_province_wv);
        WheelView city = (WheelView) dialog.findViewById(R.id.area_city_wv);
        assertEquals("石家庄市", city.getAdapter().getItem(city.getCurrentItem()));

        province.setCurrentItem(0);
        assertEquals("北京市", city.getAdapter().getItem(city.getCurrentItem()));
        dialog.findViewById(R.id.area_sure_tv).performClick();
        Intent result = shadowOf(area).getResultIntent();
        assertEquals("北京市", result.getStringExtra("select_province"));
        assertEquals("北京市", result.getStringExtra("select_city"));
        assertTrue(area.isFinishing());
    }
}
