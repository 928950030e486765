package com.ixtaren.app.deliveryapp.act.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.Main2Activity;
import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import cn.zenbeno.common.pulltorefresh.PullToRefreshGridView;

import android.support.v7.widget.RecyclerView;

import com.melvobex.imdemo.im.app.BaseAppliction;
import com.melvobex.imdemo.im.app.constant.Constant;
import com.melvobex.imdemo.im.mvvm.view.activity.ShareActivity;
import com.melvobex.imdemo.im.mvvm.view.fragment.ShareFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /** A finger dragged over the view from one height to another. */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The coupon screen, on its first category, once the page's coupons are shown. */
    private PullToRefreshGridView firstCategory(CouponActivity coupons) throws Exception {
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.mid_ll_V);
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        final PullToRefreshGridView ptr = (PullToRefreshGridView) page.getView().findViewById(R.id.gv_coupon);
        waitFor(() -> ptr.getRefreshableView().getAdapter() != null);
        return ptr;
    }

    @Test
    public void categoryShowsItsFirstPageAndTheNextAfterPullingUp() throws Exception {
        for (int i = 0; i < 58; i++) {
            addCoupon(1, String.valueOf(710000 + i), "连衣裙" + i);
        }
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        TabLayout tabs = (TabLayout) coupons.findViewById(R.id.tvtablayout);
        assertEquals(14, tabs.getTabCount());
        assertEquals("女装", tabs.getTabAt(0).getText().toString());
        assertEquals("家装家纺", tabs.getTabAt(13).getText().toString());

        PullToRefreshGridView ptr = firstCategory(coupons);
        final GridView grid = ptr.getRefreshableView();
        List<String> first = names(grid);
        assertEquals(50, first.size());
        assertEquals(java.util.Arrays.asList("休闲夹克", "工作鞋", "连衣裙0"), first.subList(0, 3));

        grid.setSelection(49);
        shadowOf(Looper.getMainLooper()).idle();
        drag(ptr, 400, 100);
        waitFor(() -> grid.getAdapter().getCount() == 60);
        assertEquals("连衣裙57", names(grid).get(59));
        assertEquals(View.VISIBLE, ((View) ptr.getParent()).findViewById(R.id.iv_hd).getVisibility());

        // pulled down at the top, the first page is shown anew
        grid.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(ptr, 100, 400);
        waitFor(() -> grid.getAdapter().getCount() == 50);
        assertEquals(View.GONE, ((View) ptr.getParent()).findViewById(R.id.iv_hd).getVisibility());

        // and the next page after it again, without the pages shown before the refresh
        grid.setSelection(49);
        shadowOf(Looper.getMainLooper()).idle();
        drag(ptr, 400, 100);
        waitFor(() -> grid.getAdapter().getCount() != 50);
        assertEquals(60, grid.getAdapter().getCount());
    }

    @Test
    public void aCategoryChosenInThePanelShowsItsCoupons() throws Exception {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ((android.widget.CheckBox) coupons.findViewById(R.id.rb_ft_class)).setChecked(true);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.ll_class).getVisibility());
        RecyclerView cells = (RecyclerView) coupons.findViewById(R.id.my_recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        View home = cells.getLayoutManager().findViewByPosition(3);
        assertEquals("居家日用", ((TextView) home.findViewById(R.id.item_tx)).getText().toString());
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, coupons.findViewById(R.id.ll_class).getVisibility());
        ViewPager pager = (ViewPager) coupons.findViewById(R.id.mid_ll_V);
        assertEquals(3, pager.getCurrentItem());
        Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        final GridView grid = ((PullToRefreshGridView) page.getView().findViewById(R.id.gv_coupon)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(java.util.Arrays.asList("大米"), names(grid));
    }

    @Test
    public void searchHistoryKeepsEachTermOnceUntilCleared() throws Exception {
        CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        for (String term : new String[]{"鞋", "大米", "鞋"}) {
            ((EditText) search.findViewById(R.id.search_edit_goods)).setText(term);
            search.findViewById(R.id.right_tv).performClick();
        }
        RadioGroup history = (RadioGroup) search.findViewById(R.id.rg_history);
        assertEquals(2, history.getChildCount());
        assertEquals("鞋,大米,", PreferenceUtils.getInstance().getGoodsHistory());

        search.findViewById(R.id.clean_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getSureBtn().performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, history.getVisibility());
        assertEquals("", PreferenceUtils.getInstance().getGoodsHistory());
    }

    /** The product page of the first coupon of the first category, opened from the grid. */
    private CouponDetail2Activity productPage() throws Exception {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        GridView grid = firstCategory(coupons).getRefreshableView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetail2Activity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CouponDetail2Activity.class, next).setup().get();
    }

    @Test
    public void productPageOpensForTheChosenCoupon() throws Exception {
        CouponDetail2Activity product = productPage();
        String url = shadowOf((WebView) product.findViewById(R.id.wv_goods)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8080/index.php?id=600001", url);
        try (Scanner page = new Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            String html = page.next();
            assertTrue(html, html.contains("男士休闲夹克") && !html.contains("司机防滑工作鞋"));
        }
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
    public void searchingAgainAfterPullingUpShowsTheFirstPage() throws Exception {
        for (int i = 0; i < 58; i++) {
            addCoupon(9, String.valueOf(710000 + i), "司机杯" + i);
        }
        CouponSearchActivity search = Robolectric.buildActivity(CouponSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit_goods)).setText("司机");
        search.findViewById(R.id.right_tv).performClick();
        PullToRefreshGridView ptr = (PullToRefreshGridView) search.findViewById(R.id.gv_coupon);
        final GridView grid = ptr.getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 50);
        grid.setSelection(49);
        shadowOf(Looper.getMainLooper()).idle();
        drag(ptr, 400, 100);
        waitFor(() -> grid.getAdapter().getCount() == 59);

        // the same search again starts over at the first page
        search.findViewById(R.id.right_tv).performClick();
        waitFor(() -> grid.getAdapter().getCount() != 59);
        assertEquals(50, grid.getAdapter().getCount());
        assertEquals("工作鞋", names(grid).get(0));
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

    @Test
    public void sharingSendsTheCouponToTheChosenFriend() throws Exception {
        server.im.friends.computeIfAbsent("1001", k -> new java.util.LinkedHashMap<>()).put("1002", 1);
        server.im.friends.computeIfAbsent("1002", k -> new java.util.LinkedHashMap<>()).put("1001", 1);
        BaseAppliction.init(RuntimeEnvironment.getApplication());
        Constant.isIMStart = false;
        // the IM tab of the main screen, logged in as the driver
        PreferenceUtils.getInstance().saveAccount("13800000001");
        PreferenceUtils.getInstance().savePassword("123456");
        assertEquals("Request Success", new UserApi().LogonGet());
        Robolectric.buildActivity(Main2Activity.class).setup().get().findViewById(R.id.iv_dui).performClick();
        waitFor(() -> Constant.isIMStart && server.im.online.contains("1001"));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;

        CouponDetail2Activity product = productPage();
        product.findViewById(R.id.right_iv).performClick();
        Intent toShare = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        ShareFragment friends = (ShareFragment) share.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView rv = (RecyclerView) friends.getView().findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        View root = rv.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        rv.getLayoutManager().findViewByPosition(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        List<Message> chat = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "1002");
        Message sent = chat.get(chat.size() - 1);
        assertEquals("share。。。休闲夹克。。。春秋款 纯棉。。。http://127.0.0.1:8080/files/coupon/jacket.png。。。"
                + "http://127.0.0.1:8080/index.php?id=600001,600001", ((RichContentMessage) sent.getContent()).getExtra());

        // the shared coupon, tapped in the chat, opens the coupon page with its id
        assertTrue(RongIM.getInstance().getConversationClickListener().onMessageClick(share, null, sent));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("600001", opened.getStringExtra("GOODS_ID"));
    }
}
