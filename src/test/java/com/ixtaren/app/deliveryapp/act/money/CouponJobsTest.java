package com.ixtaren.app.deliveryapp.act.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.zenbeno.common.pulltorefresh.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import backend.Store;

/** Coupon categories, search, the product page, the landing page and sharing, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    private StandInServer server;
    private Store store;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
        store = server.store();
        PreferenceUtils.getInstance().saveGoodsHistory("");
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

    private JsonObject addCoupon(int cid, String goodsId, String title) {
        JsonObject c = new JsonObject();
        c.addProperty("GoodsID", goodsId);
        c.addProperty("Cid", cid);
        c.addProperty("Title", title);
        c.addProperty("D_title", title);
        c.addProperty("Price", 25.0);
        c.addProperty("Quan_price", 5.0);
        c.addProperty("Sales_num", 10);
        c.addProperty("Quan_pid_link", "/index.php?id=" + goodsId);
        store.coupons.add(c);
        return c;
    }

    /** The names the grid shows, in order. */
    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) row.findViewById(R.id.good_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchShowsOnlyMatchingCouponsAndRemembersTheTerm() throws Exception {
        addCoupon(9, "700001", "司机保温杯");
        CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit_goods)).setText("司机");
        search.findViewById(R.id.right_tv).performClick();
        final GridView grid = ((PullToRefreshGridView) search.findViewById(R.id.gv_coupon)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_content_coupon).getVisibility());
        assertEquals(java.util.Arrays.asList("工作鞋", "司机保温杯"), names(grid));

        RadioGroup history = (RadioGroup) search.findViewById(R.id.rg_history);
        assertEquals(1, history.getChildCount());
        assertEquals("司机", ((RadioButton) history.getChildAt(0)).getText().toString());
        assertEquals("司机,", PreferenceUtils.getInstance().getGoodsHistory());

        // a result opens the coupon landing page
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("600002", next.getStringExtra("GOODS_ID"));
    }

    @Test
    public void emptySearchSaysSoAndSendsNothing() {
        CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit_goods)).setText("   ");
        search.findViewById(R.id.right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.rl_content_coupon).getVisibility());
        assertEquals(0, ((RadioGroup) search.findViewById(R.id.rg_history)).getChildCount());
    }

    @Test
    public void landingPageOpensOnThisMachineAndListsTheCoupons() throws Exception {
        CouponDetailActivity landing = Robolectric.buildActivity(CouponDetailActivity.class).setup().get();
        String url = shadowOf((WebView) landing.findViewById(R.id.wv_goods)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8080/index.php", url);
        try (Scanner page = new Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            String html = page.next();
            assertTrue(html, html.contains("男士休闲夹克") && html.contains("东北大米五公斤"));
        }
    }
}
