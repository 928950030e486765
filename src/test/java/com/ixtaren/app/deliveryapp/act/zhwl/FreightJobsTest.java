package com.ixtaren.app.deliveryapp.act.zhwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.AppLoadingActivity;
import com.ixtaren.app.deliveryapp.act.LogonActivity;
import com.ixtaren.app.deliveryapp.act.common.DateTimeWheelActivity;
import com.ixtaren.app.deliveryapp.act.pay.PayActivity;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.comm.UserInfo;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.StandInServer;

/** The freight jobs, started as a driver starts them, against the stand-in back end at server_host. */
@RunWith(RobolectricTestRunner.class)
public class FreightJobsTest {
    private static final String DRIVER = "13800000001";
    private StandInServer server;

    @Before
    public void logIn() throws Exception {
        server = new StandInServer(8080).start();
        PreferenceUtils.getInstance().saveAccount(DRIVER);
        PreferenceUtils.getInstance().savePassword("123456");
        assertEquals("Request Success", new UserApi().LogonGet());
        PreferenceUtils.getInstance().saveTruckId("7001");
        UserInfo.setAndroidPhone(null);
        Thread.sleep(1100); // ButtonUtil refuses a second tap within a second
    }

    @After
    public void stop() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static View popup() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void check(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getText().toString().equals(text)) {
                rb.performClick();
                return;
            }
        }
        fail("no option " + text);
    }

    static AlertDialog dialogSaying(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private JsonObject truck(String plate, String pid) {
        for (JsonObject t : server.store().trucks) {
            if (plate.equals(t.get("vehicleCode").getAsString()) && pid.equals(t.get("pid").getAsString())) {
                return t;
            }
        }
        return null;
    }

    private ListView listOf(final Activity host) throws Exception {
        final ListView[] list = new ListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                list[0] = (ListView) host.findViewById(android.R.id.list);
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
            }
        });
        return list[0];
    }

    @Test
    public void aRegisteredTruckAppearsUnderAudit() throws Exception {
        final PublishTruck publish = Robolectric.buildActivity(PublishTruck.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.getField(publish, "typeNames") != null;
            }
        });
        ((EditText) publish.findViewById(R.id.carNo)).setText("冀B99999");
        publish.findViewById(R.id.cartype).performClick();
        View types = popup();
        check((RadioGroup) types.findViewById(R.id.rg_car_type), "冷藏车");
        check((RadioGroup) types.findViewById(R.id.rg_car_length), "7.2");
        types.findViewById(R.id.tv_commit_cartype).performClick();
        ((EditText) publish.findViewById(R.id.carWeight)).setText("8");
        ((EditText) publish.findViewById(R.id.maxVolume)).setText("30");
        publish.findViewById(R.id.right_tv).performClick();
        dialogSaying("录入成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject stored = truck("冀B99999", "");
        assertEquals("0", stored.get("state").getAsString());
        assertEquals("冷藏车", stored.get("type").getAsString());
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(TurckInfoActivity.class.getName(), next.getComponent().getClassName());
        TurckInfoActivity trucks = Robolectric.buildActivity(TurckInfoActivity.class, next).setup().get();
        trucks.findViewById(R.id.rb_tab_two).performClick();
        ListView list = listOf(trucks);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("冀B99999", rowText(list, 0, R.id.tv_truck_no));
    }

    @Test
    public void aTruckOnTheSecondPageCountsItsGoods() throws Exception {
        for (int i = 1; i <= 10; i++) {
            JsonObject copy = truck("冀A12345", "").deepCopy();
            copy.addProperty("id", String.valueOf(7100 + i));
            server.store().trucks.add(copy);
        }
        TurckInfoActivity trucks = Robolectric.buildActivity(TurckInfoActivity.class).setup().get();
        final ListView list = listOf(trucks);
        assertEquals(10, list.getAdapter().getCount());
        trucks.findViewById(R.id.page_down).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // the box truck suits the goods 8002, whatever page of trucks is shown
        Object approved = trucks.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        java.util.List<com.ixtaren.app.deliveryapp.comm.CarInfo> rows = ReflectionHelpers.getField(approved, "mArrayList");
        assertEquals("1", rows.get(0).getGoodsCount());
    }

    @Test
    public void aDuplicatePlateIsRefused() throws Exception {
        final PublishTruck publish = Robolectric.buildActivity(PublishTruck.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.getField(publish, "typeNames") != null;
            }
        });
        ((EditText) publish.findViewById(R.id.carNo)).setText("冀A12345");
        publish.findViewById(R.id.cartype).performClick();
        check((RadioGroup) popup().findViewById(R.id.rg_car_type), "厢式货车");
        check((RadioGroup) popup().findViewById(R.id.rg_car_length), "6.8");
        popup().findViewById(R.id.tv_commit_cartype).performClick();
        ((EditText) publish.findViewById(R.id.carWeight)).setText("8");
        ((EditText) publish.findViewById(R.id.maxVolume)).setText("30");
        int before = server.store().trucks.size();
        publish.findViewById(R.id.right_tv).performClick();
        dialogSaying("录入失败");
        assertEquals(before, server.store().trucks.size());
    }

    @Test
    public void anAddedLineAppearsUnderItsTruck() throws Exception {
        cacheCityTree();
        final PublishCar publish = Robolectric.buildActivity(PublishCar.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.getField(publish, "arraylistTruckNo") != null;
            }
        });
        publish.findViewById(R.id.truckNo).performClick();
        check((RadioGroup) popup().findViewById(R.id.rg_truck_no), "冀A12345");
        publish.findViewById(R.id.toCity).performClick();
        pick((ListView) ReflectionHelpers.getField(publish, "listLeft"), "山东省");
        pick((ListView) ReflectionHelpers.getField(publish, "listRight"), "济南市");
        pick((ListView) ReflectionHelpers.getField(publish, "listRightRight"), "历下区");
        assertEquals("山东省-济南市-历下区", ((EditText) publish.findViewById(R.id.toCity)).getText().toString());
        publish.findViewById(R.id.beginTime).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(DateTimeWheelActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("dateTimeStr", "2030-05-01"));
        check((RadioGroup) popup().findViewById(R.id.rg_cargo_type), "全天(00:00-24:00)");
        ((android.widget.CheckBox) publish.findViewById(R.id.iv_isLongAva)).setChecked(true);
        ((EditText) publish.findViewById(R.id.Remarks)).setText("可带回程货");
        publish.findViewById(R.id.right_tv).performClick();
        dialogSaying("添加成功");

        JsonObject line = null;
        for (JsonObject t : server.store().trucks) {
            line = "7001".equals(t.get("pid").getAsString()) && "济南市".equals(t.get("toCityName").getAsString())
                    && "全天(00:00-24:00)".equals(t.get("timeDuring").getAsString()) ? t : line;
        }
        assertNotNull(line);
        assertEquals("可带回程货", line.get("remark").getAsString());
        final LineInfoActivity lines = Robolectric.buildActivity(LineInfoActivity.class).setup().get();
        final ListView trucks = (ListView) lines.findViewById(R.id.lv_left);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return trucks.getAdapter() != null && trucks.getAdapter().getCount() > 0;
            }
        });
        View row = trucks.getAdapter().getView(0, null, trucks);
        assertEquals("冀A12345", ((TextView) row.findViewById(R.id.tv_truck_no)).getText().toString());
        ListAdapter routes = ((ListView) row.findViewById(R.id.lv_line)).getAdapter();
        assertEquals(2, routes.getCount());
    }

    @Test
    public void anotherProvinceOrCityDropsTheCountyPickedBefore() throws Exception {
        cacheCityTree();
        PublishCar publish = Robolectric.buildActivity(PublishCar.class).setup().get();
        publish.findViewById(R.id.toCity).performClick();
        pick((ListView) ReflectionHelpers.getField(publish, "listLeft"), "河北省");
        pick((ListView) ReflectionHelpers.getField(publish, "listRight"), "石家庄市");
        pick((ListView) ReflectionHelpers.getField(publish, "listRightRight"), "长安区");
        View confirm = ((View) ReflectionHelpers.getField(publish, "mSlideViewLeft")).findViewById(R.id.right_tv);
        publish.findViewById(R.id.toCity).performClick();
        pick((ListView) ReflectionHelpers.getField(publish, "listLeft"), "山东省");
        confirm.performClick();
        assertEquals("山东省", ((EditText) publish.findViewById(R.id.toCity)).getText().toString());
        assertEquals("", ReflectionHelpers.getField(publish, "acoCode"));
        publish.findViewById(R.id.toCity).performClick();
        pick((ListView) ReflectionHelpers.getField(publish, "listLeft"), "河北省");
        pick((ListView) ReflectionHelpers.getField(publish, "listRight"), "石家庄市");
        pick((ListView) ReflectionHelpers.getField(publish, "listRightRight"), "长安区");
        publish.findViewById(R.id.toCity).performClick();
        pick((ListView) ReflectionHelpers.getField(publish, "listRight"), "保定市");
        confirm.performClick();
        assertEquals("河北省-保定市", ((EditText) publish.findViewById(R.id.toCity)).getText().toString());
    }

    /** The city tree Main2Activity caches from city.find3rd.do. */
    private static void cacheCityTree() throws Exception {
        String cities = new Scanner(new URL("http://127.0.0.1:8080/wlggpt/website/city.find3rd.do").openStream(), "UTF-8").useDelimiter("\\A").next();
        PreferenceUtils.getInstance().saveCity(new JSONArray(cities).getString(0));
    }

    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row).getText().toString().equals(name)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        fail("no " + name);
    }

    @Test
    public void aLineWithoutDestinationIsNotSent() throws Exception {
        cacheCityTree();
        PublishCar publish = Robolectric.buildActivity(PublishCar.class).setup().get();
        int before = server.store().trucks.size();
        publish.findViewById(R.id.right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.store().trucks.size());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aSearchShowsOnlyMatchingGoods() throws Exception {
        GoodSourceActivity goods = Robolectric.buildActivity(GoodSourceActivity.class).setup().get();
        ListView list = listOf(goods);
        assertEquals(server.store().bales.size(), list.getAdapter().getCount());
        final Object fragment = goods.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.getField(fragment, "typeNames") != null;
            }
        });
        goods.findViewById(R.id.search_cartype).performClick();
        check((RadioGroup) popup().findViewById(R.id.rg_car_type), "平板车");
        popup().findViewById(R.id.tv_commit_cartype).performClick();
        int matching = 0;
        for (JsonObject b : server.store().bales) {
            matching += "平板车".equals(b.get("truckType").getAsString()) ? 1 : 0;
        }
        final int want = matching;
        final ListView shown = list;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getAdapter().getCount() == want;
            }
        });
        for (int i = 0; i < want; i++) {
            assertTrue(rowText(shown, i, R.id.isShop).startsWith("平板车"));
        }
    }

    @Test
    public void aNewFilterStartsAtPageOne() throws Exception {
        for (int i = 0; i < 11; i++) { // 14 goods: two pages, and one 平板车
            JsonObject copy = server.store().bales.get(0).deepCopy();
            copy.addProperty("id", String.valueOf(8100 + i));
            copy.addProperty("truckType", "厢式货车");
            server.store().bales.add(copy);
        }
        GoodSourceActivity goods = Robolectric.buildActivity(GoodSourceActivity.class).setup().get();
        final ListView list = listOf(goods);
        final Object fragment = goods.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        final TextView page = (TextView) goods.findViewById(R.id.page_text);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ReflectionHelpers.getField(fragment, "typeNames") != null && "1/2".equals(page.getText().toString());
            }
        });
        goods.findViewById(R.id.page_down).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.os.AsyncTask<?, ?, ?> task = ReflectionHelpers.getField(fragment, "task");
                return task.getStatus() == android.os.AsyncTask.Status.FINISHED && "2/2".equals(page.getText().toString());
            }
        });
        goods.findViewById(R.id.search_cartype).performClick();
        check((RadioGroup) popup().findViewById(R.id.rg_car_type), "平板车");
        popup().findViewById(R.id.tv_commit_cartype).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1/1".equals(page.getText().toString()) && list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("钢材", rowText(list, 0, R.id.infoName));
    }

    @Test
    public void aProvinceFromTheFirstAreaListFindsItsGoods() throws Exception {
        GoodSourceActivity goods = Robolectric.buildActivity(GoodSourceActivity.class).setup().get();
        final ListView list = listOf(goods);
        Object fragment = goods.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        goods.findViewById(R.id.search_fromCity).performClick();
        pick((ListView) ReflectionHelpers.getField(fragment, "listRight"), "河北省");
        assertEquals("河北省", ((EditText) goods.findViewById(R.id.search_fromCity)).getText().toString());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("钢材", rowText(list, 0, R.id.infoName));
        assertEquals("日用百货", rowText(list, 1, R.id.infoName));
    }

    /** Taps "join" while logged out: the login screen opens; after the login, the second tap opens the join form. */
    private static void joinAfterLogin(Activity detail) throws Exception {
        detail.findViewById(R.id.partShop).performClick();
        Intent logon = shadowOf(detail).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), logon.getComponent().getClassName());
        final LogonActivity login = Robolectric.buildActivity(LogonActivity.class, logon).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(DRIVER);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_logon).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // the login returns through the launcher, which takes the driver's phone
        Robolectric.buildActivity(AppLoadingActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        detail.findViewById(R.id.partShop).performClick();
    }

    @Test
    public void joiningAGroupBuyIsStored() throws Exception {
        GoodBean.setId("8001");
        GoodBean.setIsBuy("[团购]");
        final GoodSourceDetailActivity detail = Robolectric.buildActivity(GoodSourceDetailActivity.class,
                new Intent().putExtra("type_detail", "0")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "钢材".equals(((TextView) detail.findViewById(R.id.infoName)).getText().toString());
            }
        });
        joinAfterLogin(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shopDetails).getVisibility());
        ((EditText) detail.findViewById(R.id.shopWeight)).setText("5");
        detail.findViewById(R.id.submit).performClick();
        dialogSaying("提交成功");
        JsonObject bale = null;
        for (JsonObject b : server.store().bales) {
            bale = "8001".equals(b.get("id").getAsString()) ? b : bale;
        }
        assertEquals(15, bale.get("currentBaleNum").getAsInt());
        JsonObject order = server.store().buyOrders.get(server.store().buyOrders.size() - 1).getAsJsonObject("buyOrder");
        assertEquals(DRIVER, order.get("createMan").getAsString());
        assertEquals("8001", order.get("baleId").getAsString());

        // paying the shipper goes to the pay screen, the driver having an approved truck
        detail.findViewById(R.id.rb_payMoney).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(detail).peekNextStartedActivity();
                return next != null && PayActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
    }

    @Test
    public void anApprovedLineIsDeletedFromMyLines() throws Exception {
        MyCarActivity lines = Robolectric.buildActivity(MyCarActivity.class).setup().get();
        lines.findViewById(R.id.rb_tab_two).performClick();
        lines.getSupportFragmentManager().executePendingTransactions();
        final Object approved = lines.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                java.util.List<?> rows = ReflectionHelpers.getField(approved, "mArrayList");
                return rows != null && rows.size() == 1;
            }
        });
        ListView list = listOf(lines);
        assertEquals(1, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ((com.ixtaren.app.deliveryapp.widget.CommonDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getSureBtn().performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return truck("冀A12345", "7001") == null;
            }
        });
        assertNotNull(truck("冀A12345", ""));
    }

    @Test
    public void aCarSourceIsSearchedOpenedAndJoined() throws Exception {
        final CarSourceActivity sources = Robolectric.buildActivity(CarSourceActivity.class).setup().get();
        final ListView list = listOf(sources);
        assertEquals(2, list.getAdapter().getCount());
        sources.findViewById(R.id.right_iv).performClick();
        ((EditText) popup().findViewById(R.id.edit)).setText("济南");
        popup().findViewById(R.id.Search).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("车牌号：冀A12345", rowText(list, 0, R.id.carNumber));
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(sources).getNextStartedActivity();
        assertEquals(CarSourceDetailActivity.class.getName(), open.getComponent().getClassName());
        final CarSourceDetailActivity detail = Robolectric.buildActivity(CarSourceDetailActivity.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "河北省-石家庄市".equals(((TextView) detail.findViewById(R.id.startCity)).getText().toString());
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.shopMessage).getVisibility());
        joinAfterLogin(detail);
        ((EditText) detail.findViewById(R.id.shopWeight)).setText("3");
        detail.findViewById(R.id.submit).performClick();
        dialogSaying("提交成功");
        JsonObject route = truck("冀A12345", "7001");
        assertEquals(2, route.get("currentPeopleNum").getAsInt());
        assertEquals(5, route.get("currentBaleNum").getAsInt());
    }

    @Test
    public void aLineFindsOnlyItsGoods() throws Exception {
        LineInfoActivity lines = Robolectric.buildActivity(LineInfoActivity.class).setup().get();
        final ListView trucks = (ListView) lines.findViewById(R.id.lv_left);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return trucks.getAdapter() != null && trucks.getAdapter().getCount() > 0;
            }
        });
        ListView routes = (ListView) trucks.getAdapter().getView(0, null, trucks).findViewById(R.id.lv_line);
        routes.performItemClick(null, 0, 0);
        Intent find = shadowOf(lines).getNextStartedActivity();
        assertEquals(CarGoodsActivity.class.getName(), find.getComponent().getClassName());
        CarGoodsActivity goods = Robolectric.buildActivity(CarGoodsActivity.class, find).setup().get();
        ListView list = listOf(goods);
        // the route 7002 (厢式货车, 河北省 to 山东省) suits 8002 alone
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("日用百货", rowText(list, 0, R.id.infoName));
        assertEquals("厢式货车/6.8米", rowText(list, 0, R.id.isShop));
    }

    @Test
    public void myVehicleShowsTheStoredTruck() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.ixtaren.app.deliveryapp.act.fragment.MyFragment()).commitNow();
        final TextView plate = (TextView) host.findViewById(R.id.no_tv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "冀A12345".equals(plate.getText().toString());
            }
        });
        host.findViewById(R.id.my_truck_info).performClick();
        Intent mine = shadowOf(host).getNextStartedActivity();
        assertEquals(TruckInfoMyActivity.class.getName(), mine.getComponent().getClassName());
        TruckInfoMyActivity truck = Robolectric.buildActivity(TruckInfoMyActivity.class, mine).setup().get();
        JsonObject stored = truck("冀A12345", "");
        assertEquals(stored.get("vehicleCode").getAsString(), ((EditText) truck.findViewById(R.id.carNo)).getText().toString());
        assertEquals(stored.get("type").getAsString() + "/" + stored.get("len").getAsString(),
                ((EditText) truck.findViewById(R.id.cartype)).getText().toString());
        assertEquals("10.0", ((EditText) truck.findViewById(R.id.carWeight)).getText().toString());
    }

    @Test
    public void theMatchingFailureDialsTheService() throws Exception {
        PPFila fail = Robolectric.buildActivity(PPFila.class).setup().get();
        TextView text = (TextView) fail.findViewById(R.id.tv_ppfila);
        assertEquals("匹配失败，点击联系客服", text.getText().toString());
        text.performClick();
        Intent dial = shadowOf(fail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1", dial.getDataString());
        assertTrue(fail.isFinishing());
    }
}
