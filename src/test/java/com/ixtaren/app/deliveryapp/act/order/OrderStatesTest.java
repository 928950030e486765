package com.ixtaren.app.deliveryapp.act.order;

import static com.ixtaren.app.deliveryapp.act.order.OrdersTest.logOn;
import static com.ixtaren.app.deliveryapp.act.order.OrdersTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.fragment.MainOrderDoneFragment;
import com.ixtaren.app.deliveryapp.act.common.ImageLookerActivity;
import com.ixtaren.app.deliveryapp.act.fragment.MainOrderInProgressFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MainOrderRejectFragment;
import com.ixtaren.app.deliveryapp.presenter.api.OrderApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import static org.robolectric.Shadows.shadowOf;

import backend.StandInServer;

/** The order lists and the detail screen, hosted as MainActivity hosts them (a support FragmentActivity). */
@RunWith(RobolectricTestRunner.class)
public class OrderStatesTest {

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

    private static ListView show(Fragment fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.data_mlv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    /** The row of an order (row 0 is the list's header). */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private JsonObject order(String id) {
        for (JsonObject o : server.store().orders) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void anOrderPickedUpAndThenArrivedMovesFromInProgressToDoneWithItsDistance() throws Exception {
        logOn("13800000001");
        final MainOrderInProgressFragment inProgress = new MainOrderInProgressFragment();
        final ListView list = show(inProgress);
        assertEquals("已接单", ((TextView) row(list, 1).findViewById(R.id.order_status_tv)).getText().toString());

        row(list, 1).findViewById(R.id.order_option_btn_right_tv).performClick();
        waitFor(() -> order("5003").get("status").getAsString().equals("ORDER_PICK_UP"));
        inProgress.onRefresh();
        waitFor(() -> ((TextView) row(list, 1).findViewById(R.id.order_status_tv)).getText().toString().equals("已取货"));

        row(list, 1).findViewById(R.id.order_option_btn_left_tv).performClick();
        waitFor(() -> order("5003").get("status").getAsString().equals("ORDER_ARRIVED"));
        JsonObject o = order("5003");
        long straight = Math.round(DistanceUtil.getDistance(
                new LatLng(o.get("pickUpLatitude").getAsDouble(), o.get("pickUpLongitude").getAsDouble()),
                new LatLng(o.get("receiverLatitude").getAsDouble(), o.get("receiverLongitude").getAsDouble())));
        assertEquals(String.valueOf(straight), o.get("distance").getAsString());

        inProgress.onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 1);
        ListView done = show(new MainOrderDoneFragment());
        assertEquals("食品", ((TextView) row(done, 1).findViewById(R.id.order_goods_name_tv)).getText().toString());
        assertEquals("已完成", ((TextView) row(done, 1).findViewById(R.id.order_status_tv)).getText().toString());
    }

    @Test
    public void aHandOverAskedByOneDriverAndAcceptedByAnotherMovesTheOrder() throws Exception {
        order("5003").addProperty("status", "ORDER_PICK_UP");
        logOn("13800000001");
        Intent detail = new Intent().putExtra("type_id", "0").putExtra("order_id", "5003");
        OrderDetailActivity asking = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        final View switchBtn = asking.findViewById(R.id.order_option_btn_right_tv);
        waitFor(() -> switchBtn.getVisibility() == View.VISIBLE);
        switchBtn.performClick();
        final OrderDetailActivity shown = asking;
        waitFor(() -> shadowOf(shown.getApplication()).getLatestPopupWindow() != null);
        PopupWindow proposal = shadowOf(asking.getApplication()).getLatestPopupWindow();
        assertEquals("镖侠:李师傅", ((TextView) proposal.getContentView().findViewById(R.id.name_tv)).getText().toString());
        proposal.getContentView().findViewById(R.id.sure_tv).performClick();
        waitFor(() -> server.store().messages.size() > 1);

        logOn("13800000002");
        OrderSwitchMsgListActivity messages = Robolectric.buildActivity(OrderSwitchMsgListActivity.class).setup().get();
        final ListView list = (ListView) messages.findViewById(R.id.data_mlv);
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.accept_tv).performClick();
        waitFor(() -> order("5003").getAsJsonObject("receiver").get("id").getAsString().equals("1002"));
        waitFor(() -> ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.status_tv))
                .getText().toString().equals("已同意"));
        assertTrue(server.store().changes.get(0).get("confirmed").getAsBoolean());
    }

    @Test
    public void aTakenOrderCancelledFromTheListIsShownAsRejected() throws Exception {
        logOn("13800000001");
        ListView list = show(new MainOrderInProgressFragment());
        row(list, 1).findViewById(R.id.order_option_btn_left_tv).performClick();
        waitFor(() -> order("5003").get("status").getAsString().equals("ORDER_REQUESTED"));
        assertEquals("", order("5003").getAsJsonObject("receiver").get("id").getAsString());

        ListView rejected = show(new MainOrderRejectFragment());
        assertEquals("食品", ((TextView) row(rejected, 1).findViewById(R.id.order_goods_name_tv)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(rejected, 1).findViewById(R.id.order_status_tv)).getText().toString());
    }

    @Test
    public void aHandOverRefusedByTheOtherDriverLeavesTheOrderWithTheAskingOne() throws Exception {
        order("5003").addProperty("status", "ORDER_PICK_UP");
        logOn("13800000001");
        OrderApi asking = new OrderApi();
        assertEquals("Request Success", asking.orderSwitchPost("5003"));
        assertEquals("Request Success", asking.orderSwitchHandleByLancherPost(asking.getChangeId(), "5003", "1"));

        logOn("13800000002");
        OrderSwitchMsgListActivity messages = Robolectric.buildActivity(OrderSwitchMsgListActivity.class).setup().get();
        final ListView list = (ListView) messages.findViewById(R.id.data_mlv);
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.getAdapter().getView(1, null, list).findViewById(R.id.reject_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_sure_btn).performClick();
        waitFor(() -> ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.status_tv))
                .getText().toString().equals("已拒绝"));
        assertEquals("1001", order("5003").getAsJsonObject("receiver").get("id").getAsString());
    }

    @Test
    public void theDetailShowsThePhotosFullSizeAndNavigatesToTheReceiver() throws Exception {
        logOn("13800000001");
        Intent detail = new Intent().putExtra("type_id", "0").putExtra("order_id", "5001");
        final OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.order_goods_pic_num_tv)).getText().toString().equals("+1"));

        activity.findViewById(R.id.order_goods_pic_iv).performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        ImageLookerActivity looker = Robolectric.buildActivity(ImageLookerActivity.class, photos).setup().get();
        assertEquals("1/1", ((TextView) looker.findViewById(R.id.image_looker_index_tv)).getText().toString());
        assertTrue(BaseApplication.photoList.get(0).endsWith("/files/goods/furniture.png"));

        activity.findViewById(R.id.order_addr_deliver_addrinfo_tv).performClick();
        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaiduMapNavActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(38.0431, nav.getDoubleExtra("endLat", 0), 1e-6);
        Robolectric.buildActivity(BaiduMapNavActivity.class, nav).setup();
    }
}
