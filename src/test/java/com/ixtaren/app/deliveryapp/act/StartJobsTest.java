package com.ixtaren.app.deliveryapp.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtaren.app.deliveryapp.AgreementActivity;
import com.ixtaren.app.deliveryapp.BaseApplication;
import com.ixtaren.app.deliveryapp.R;
import com.ixtaren.app.deliveryapp.act.fragment.IndexFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MessagesFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MyFragment;
import com.ixtaren.app.deliveryapp.act.fragment.MainOrderInProgressFragment;
import com.ixtaren.app.deliveryapp.act.fragment.OrderFragment;
import com.ixtaren.app.deliveryapp.act.person.GuideActivity;
import com.ixtaren.app.deliveryapp.act.person.LawActivity;
import com.ixtaren.app.deliveryapp.act.person.PasswordChangeActivity;
import com.ixtaren.app.deliveryapp.act.person.PasswordForgetActivity;
import com.ixtaren.app.deliveryapp.act.person.PersonInfoActivity;
import com.ixtaren.app.deliveryapp.act.person.RegisterActivity;
import com.ixtaren.app.deliveryapp.act.person.SettingActivity;
import com.ixtaren.app.deliveryapp.act.person.score.ScoreActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceDetailActivity;
import com.ixtaren.app.deliveryapp.act.money.CouponActivity;
import com.ixtaren.app.deliveryapp.act.money.CouponDetailActivity;
import com.ixtaren.app.deliveryapp.act.order.OrderCreateActivity;
import com.ixtaren.app.deliveryapp.act.order.OrderSwitchMsgListActivity;
import com.ixtaren.app.deliveryapp.act.orderbroad.JOrderActivity;
import com.ixtaren.app.deliveryapp.act.person.FeedbackActivity;
import com.ixtaren.app.deliveryapp.act.person.PerfectUserInfoActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.GoodSourceActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.HelpActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.LDActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.LineInfoActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.OrderOffActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.OrderOnActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.StoryActivity;
import com.ixtaren.app.deliveryapp.act.zhwl.TurckInfoActivity;
import com.ixtaren.app.deliveryapp.act.zxing.activity.CaptureActivity;
import com.ixtaren.app.deliveryapp.widget.CommonDialog;
import com.ixtaren.app.deliveryapp.act.zhwl.TruckInfoMyActivity;
import com.ixtaren.app.deliveryapp.presenter.data.MessageData;
import com.ixtaren.app.deliveryapp.presenter.data.OrderData;
import com.ixtaren.app.deliveryapp.comm.GoodBean;
import com.ixtaren.app.deliveryapp.comm.UserInfo;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.melvobex.imdemo.im.mvvm.view.fragment.IMFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;

import backend.StandInServer;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, as a driver starts the app: the launcher, login, registration, passwords and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StartJobsTest {
    static final String DRIVER = "13800000001";
    StandInServer server;
    Store store;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
        store = server.store();
        // a new install: nothing kept from an earlier test
        PreferenceUtils.getInstance().clear();
        BaseApplication.mCurrentUserId = "";
        UserInfo.setAndroidPhone(null);
        ReflectionHelpers.setStaticField(IMFragment.class, "fragment", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most 30 s (the app's tasks run one at a time). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The screen the activity started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** The next screen started, waited for; the system's permission prompts are passed over. */
    static Intent started(final Activity from, Class<?> expected) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(from).getNextStartedActivity();
                next[0] = i != null && i.getComponent() == null ? null : i;
                return next[0] != null;
            }
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** From the launcher through the login screen into the main screen. */
    static Main2Activity logIn(String account, String password) throws Exception {
        AppLoadingActivity loading = Robolectric.buildActivity(AppLoadingActivity.class).setup().get();
        final LogonActivity logon = next(loading, LogonActivity.class);
        ((EditText) logon.findViewById(R.id.et_account)).setText(account);
        ((EditText) logon.findViewById(R.id.et_password)).setText(password);
        logon.findViewById(R.id.btn_logon).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return logon.isFinishing();
            }
        });
        AppLoadingActivity back = next(logon, AppLoadingActivity.class);
        return next(back, Main2Activity.class);
    }

    static Fragment shown(Main2Activity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void launcherLogsInToTheMainScreenAndItsTabs() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        assertEquals(store.userByAccount(DRIVER).id, PreferenceUtils.getInstance().getUserObjId());
        assertTrue(shown(main) instanceof IndexFragment);
        main.findViewById(R.id.rb_up_bot).performClick();
        assertTrue(shown(main) instanceof OrderFragment);
        main.findViewById(R.id.iv_dui).performClick();
        assertTrue(shown(main) instanceof IMFragment);
        main.findViewById(R.id.rb_messages_bot).performClick();
        assertTrue(shown(main) instanceof MessagesFragment);
        main.findViewById(R.id.rb_my_bot).performClick();
        Fragment my = shown(main);
        assertTrue(my instanceof MyFragment);
        assertEquals("张师傅", ((TextView) my.getView().findViewById(R.id.left_name_tv)).getText().toString());
    }

    /** After the login the main screen starts the keep-alive services and binds the entry, which starts the location service. */
    @Test
    public void mainScreenStartsTheKeepAliveServices() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent i : shadowOf(main.getApplication()).getAllStartedServices()) {
            started.add(i.getComponent().getShortClassName());
        }
        assertNotNull(ReflectionHelpers.getField(main, "acquireBinder"));
        // activeBinder starts each service once, then the entry's startServer() starts them again
        assertEquals(started.toString(), 2, java.util.Collections.frequency(started, ".service.squirrel.LocalService"));
        assertEquals(started.toString(), 2, java.util.Collections.frequency(started, ".service.squirrel.RemoteService"));
        assertEquals(started.toString(), 2, java.util.Collections.frequency(started, ".service.DeliverAppService"));
    }

    /** The fragment of that kind that the main screen holds. */
    static <F extends Fragment> F tab(Main2Activity main, Class<F> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The request for a result with that action, the ones before it passed over. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult forResult(Activity from, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && !action.equals(next.intent.getAction()));
        assertNotNull(next);
        return next;
    }

    static void toastSaying(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aNewDriverRegistersWithTheSmsCodeAndEntersTheMainScreen() throws Exception {
        final String mobile = "13912345678";
        AppLoadingActivity loading = Robolectric.buildActivity(AppLoadingActivity.class).setup().get();
        LogonActivity logon = next(loading, LogonActivity.class);
        logon.findViewById(R.id.tv_register).performClick();
        final RegisterActivity register = next(logon, RegisterActivity.class);
        register.findViewById(R.id.agreement_tv).performClick();
        next(register, AgreementActivity.class);

        // a number already registered gets no code, and the button stays free
        type(register, R.id.account_et, DRIVER);
        register.findViewById(R.id.authcode_btn).performClick();
        toastSaying("该手机号已注册");
        type(register, R.id.account_et, mobile);
        register.findViewById(R.id.authcode_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.smsCode(mobile) != null;
            }
        });
        type(register, R.id.authcode_et, store.smsCode(mobile));
        type(register, R.id.password_et, "pass01");
        type(register, R.id.password_confirm_et, "pass01");
        register.findViewById(R.id.submit_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return register.isFinishing();
            }
        });
        assertEquals("pass01", store.userByAccount(mobile).password);
        Main2Activity main = next(next(register, AppLoadingActivity.class), Main2Activity.class);
        assertEquals(mobile, UserInfo.getAndroidPhone());
        assertTrue(shown(main) instanceof IndexFragment);

        // the server says the new account is to be completed (B18); the next start asks for it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "5".equals(PreferenceUtils.getInstance().getUserState());
            }
        });
        Main2Activity again = next(Robolectric.buildActivity(AppLoadingActivity.class).setup().get(), Main2Activity.class);
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请完善账户信息", ((TextView) ask.findViewById(R.id.dlg_message_et)).getText().toString());
        ((CommonDialog) ask).getSureBtn().performClick();
        started(again, PerfectUserInfoActivity.class);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndLogsIn() throws Exception {
        AppLoadingActivity loading = Robolectric.buildActivity(AppLoadingActivity.class).setup().get();
        LogonActivity logon = next(loading, LogonActivity.class);
        logon.findViewById(R.id.tv_forget).performClick();
        final PasswordForgetActivity forget = next(logon, PasswordForgetActivity.class);
        type(forget, R.id.account_et, "13900000009");
        forget.findViewById(R.id.authcode_btn).performClick();
        toastSaying("该手机号未注册");
        type(forget, R.id.account_et, DRIVER);
        forget.findViewById(R.id.authcode_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return store.smsCode(DRIVER) != null;
            }
        });
        type(forget, R.id.authcode_et, store.smsCode(DRIVER));
        type(forget, R.id.password_et, "newpass");
        type(forget, R.id.password_confirm_et, "newpass");
        forget.findViewById(R.id.submit_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return forget.isFinishing();
            }
        });
        assertEquals("newpass", store.userByAccount(DRIVER).password);
        next(next(forget, AppLoadingActivity.class), Main2Activity.class);
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreenAndAGuestEnters() throws Exception {
        AppLoadingActivity loading = Robolectric.buildActivity(AppLoadingActivity.class).setup().get();
        LogonActivity logon = next(loading, LogonActivity.class);
        type(logon, R.id.et_account, DRIVER);
        type(logon, R.id.et_password, "wrong");
        logon.findViewById(R.id.btn_logon).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertFalse(logon.isFinishing());
        assertEquals("", PreferenceUtils.getInstance().getUserObjId());

        logon.findViewById(R.id.tv_guest).performClick();
        Main2Activity main = next(next(logon, AppLoadingActivity.class), Main2Activity.class);
        main.findViewById(R.id.rb_my_bot).performClick();
        assertEquals("游客", ((TextView) tab(main, MyFragment.class).getView().findViewById(R.id.left_name_tv)).getText().toString());
        // the guest comes back to the main screen on the next start
        next(Robolectric.buildActivity(AppLoadingActivity.class).setup().get(), Main2Activity.class);
    }

    @Test
    public void thePasswordIsChangedAndTheDriverLoggedOut() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        main.findViewById(R.id.rb_my_bot).performClick();
        tab(main, MyFragment.class).getView().findViewById(R.id.left_menu_user_rl).performClick();
        PersonInfoActivity person = next(main, PersonInfoActivity.class);
        person.findViewById(R.id.person_password_rl).performClick();
        final PasswordChangeActivity change = next(person, PasswordChangeActivity.class);
        type(change, R.id.old_et, "123456");
        type(change, R.id.new_et, "654321");
        type(change, R.id.confirm_et, "654321");
        change.findViewById(R.id.submit_btn).performClick();
        next(change, LogonActivity.class);
        assertEquals("654321", store.userByAccount(DRIVER).password);
        assertTrue(main.isFinishing());
        assertEquals("", PreferenceUtils.getInstance().getUserObjId());
        // the next start asks for the login again
        next(Robolectric.buildActivity(AppLoadingActivity.class).setup().get(), LogonActivity.class);
    }

    @Test
    public void theMessageCentreOpensWhatAMessagePointsAt() throws Exception {
        store.addPushRecord(DRIVER, 130, new JsonObject());
        Main2Activity main = logIn(DRIVER, "123456");
        main.findViewById(R.id.rb_messages_bot).performClick();
        final ListView list = (ListView) tab(main, MessagesFragment.class).getView().findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2;
            }
        });
        TextView newest = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.content_tv);
        assertEquals("生成订单，请注意查看", newest.getText().toString());
        list.performItemClick(null, 1, 1);
        assertTrue(shown(main) instanceof OrderFragment);
        list.performItemClick(null, 2, 2);
        started(main, GoodSourceDetailActivity.class);
        assertEquals("8001", GoodBean.getId());
    }

    @Test
    public void loadingMoreMessagesKeepsTheEarlierOnes() throws Exception {
        for (int i = 0; i < 11; i++) {
            store.addPushRecord(DRIVER, 130, new JsonObject());
        }
        Main2Activity main = logIn(DRIVER, "123456");
        main.findViewById(R.id.rb_messages_bot).performClick();
        final ListView list = (ListView) tab(main, MessagesFragment.class).getView().findViewById(android.R.id.list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 10;
            }
        });
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 12;
            }
        });
    }

    @Test
    public void eachRowOfMeOpensItsScreen() throws Exception {
        final Main2Activity main = logIn(DRIVER, "123456");
        main.findViewById(R.id.rb_my_bot).performClick();
        final android.view.View me = tab(main, MyFragment.class).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "冀A12345".equals(((TextView) me.findViewById(R.id.no_tv)).getText().toString());
            }
        });
        int[] rows = {R.id.left_menu_user_rl, R.id.my_truck_info, R.id.left_menu_score_rl, R.id.left_menu_guide_rl,
                R.id.left_menu_law_rl, R.id.right_iv};
        Class<?>[] screens = {PersonInfoActivity.class, TruckInfoMyActivity.class, ScoreActivity.class, GuideActivity.class,
                LawActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            started(main, screens[i]);
        }
        me.findViewById(R.id.left_menu_service_rl).performClick();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        me.findViewById(R.id.left_menu_recommend_rl).performClick();
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theDeliveryOrderScreenListsTheDriversOrders() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        tab(main, IndexFragment.class).getView().findViewById(R.id.index_rb_goods2).performClick();
        MainActivity orders = next(main, MainActivity.class);
        assertEquals("订单", ((TextView) orders.findViewById(R.id.title_tv)).getText().toString());
        android.widget.RadioGroup tabs = (android.widget.RadioGroup) orders.findViewById(R.id.rg_nav_content);
        assertEquals(3, tabs.getChildCount());
        MainOrderInProgressFragment inProgress = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainOrderInProgressFragment) {
                inProgress = (MainOrderInProgressFragment) f;
            }
        }
        final ListView list = (ListView) inProgress.getView().findViewById(R.id.data_mlv);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1;
            }
        });
        ((android.widget.RadioButton) tabs.getChildAt(1)).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewpager_nav_content)).getCurrentItem());

        // a pushed order, taken on its full screen within the 60 s, comes back to this screen
        OrderData pushed = new OrderData();
        pushed.setRemoteId("5001");
        pushed.setGoodsName("办公家具");
        MessageData message = new MessageData();
        message.setPushType(1);
        message.setOrderData(pushed);
        BaseApplication.pushMessageData = message;
        final JOrderActivity take = Robolectric.buildActivity(JOrderActivity.class).setup().get();
        assertEquals("办公家具", ((TextView) take.findViewById(R.id.order_title_tv)).getText().toString());
        assertEquals("60s", ((TextView) take.findViewById(R.id.time_tv)).getText().toString());
        take.findViewById(R.id.sure_rl).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "ORDER_TAKE".equals(Store.str(store.orders.get(0), "status"));
            }
        });
        started(take, MainActivity.class);
    }

    @Test
    public void aPushedOrderCountsDownOnceAfterAnEarlierOneTimedOut() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        tab(main, IndexFragment.class).getView().findViewById(R.id.index_rb_goods2).performClick();
        MainActivity orders = next(main, MainActivity.class);
        OrderData pushed = new OrderData();
        pushed.setRemoteId("5001");
        MessageData message = new MessageData();
        message.setPushType(1);
        message.setOrderData(pushed);
        BaseApplication.pushMessageData = message;
        // the first popup on both screens is left to time out
        main.sendBroadcast(new Intent("BROADCAST_MAIN_PUSH_ORDER"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(65));
        main.sendBroadcast(new Intent("BROADCAST_MAIN_PUSH_ORDER"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
        assertEquals("59s", main.pushTimeTv.getText().toString());
        assertEquals("59s", orders.pushTimeTv.getText().toString());

        // screens closed during a countdown no longer tick, and a closed main screen no longer takes pushes
        Intent push = new Intent("BROADCAST_MAIN_PUSH_ORDER");
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push).size();
        org.robolectric.android.controller.ActivityController<Main2Activity> closedMain =
                Robolectric.buildActivity(Main2Activity.class).setup();
        org.robolectric.android.controller.ActivityController<MainActivity> closedOrders =
                Robolectric.buildActivity(MainActivity.class).setup();
        main.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300));
        closedMain.pause().stop().destroy();
        closedOrders.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("59s", closedMain.get().pushTimeTv.getText().toString());
        assertEquals("59s", closedOrders.get().pushTimeTv.getText().toString());
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push).size());
    }

    @Test
    public void theWorkModeChangesOnlyWhenTheServerTakesIt() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        TextView mode = (TextView) tab(main, IndexFragment.class).getView().findViewById(R.id.index_rb_my_car2);
        mode.performClick();
        assertEquals("工作模式：离", mode.getText().toString());
        assertEquals("OFFLINE", store.userByAccount(DRIVER).onLineStatus);
        server.stop();
        mode.performClick();
        assertEquals("工作模式：离", mode.getText().toString());
    }

    @Test
    public void everyHomeButtonLeadsToItsScreen() throws Exception {
        final Main2Activity main = logIn(DRIVER, "123456");
        android.view.View home = tab(main, IndexFragment.class).getView();
        int[] buttons = {R.id.index_rb_goods, R.id.index_rb_car, R.id.index_rb_my_car, R.id.index_rb_order_info,
                R.id.index_rb_history, R.id.index_rb_car2, R.id.index_rb_goods2, R.id.index_rb_history2, R.id.rb_index_kj,
                R.id.iv_flms, R.id.iv_jhjj, R.id.iv_yyxj, R.id.iv_ntwg, R.id.iv_sxgs, R.id.left_iv};
        Class<?>[] screens = {GoodSourceActivity.class, TurckInfoActivity.class, LineInfoActivity.class, OrderOnActivity.class,
                OrderOffActivity.class, OrderCreateActivity.class, MainActivity.class, OrderSwitchMsgListActivity.class,
                CouponActivity.class, CouponDetailActivity.class, HelpActivity.class, LDActivity.class,
                FeedbackActivity.class, StoryActivity.class, CaptureActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            started(main, screens[i]);
        }
        home.findViewById(R.id.iv_jydt).performClick();
        assertTrue(shown(main) instanceof IMFragment);

        // the banners of the home page (A26), and the fuel page opened in the browser for this driver (A32)
        final android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) home.findViewById(R.id.slideshowView)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banners.getAdapter() != null && banners.getAdapter().getCount() == 2;
            }
        });
        home.findViewById(R.id.iv_sxjy).performClick();
        final Intent[] browser = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(main).getNextStartedActivity();
                browser[0] = i != null && Intent.ACTION_VIEW.equals(i.getAction()) ? i : browser[0];
                return browser[0] != null;
            }
        });
        assertEquals("http://127.0.0.1:8080/index.php?userId=1001", browser[0].getDataString());
    }

    @Test
    public void theIntercomInvitationReachesTheOtherDriver() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        main.call(new com.melvobex.imdemo.im.mvvm.model.bean.Call(1,
                new com.google.gson.Gson().fromJson("{\"mobile\":\"13800000002\"}", com.melvobex.imdemo.im.mvvm.model.bean.Friend.class)));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (store) {
                    for (JsonObject m : store.messages) {
                        if ("1002".equals(Store.str(m, "to")) && "聊天邀请".equals(Store.str(m, "title"))) {
                            return Store.str(m, "content").contains("张师傅");
                        }
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void myProfileTakesANewAvatarAndLogsOut() throws Exception {
        Main2Activity main = logIn(DRIVER, "123456");
        main.findViewById(R.id.rb_my_bot).performClick();
        tab(main, MyFragment.class).getView().findViewById(R.id.left_menu_user_rl).performClick();
        PersonInfoActivity person = next(main, PersonInfoActivity.class);
        assertEquals(DRIVER, ((TextView) person.findViewById(R.id.person_mobile_tv)).getText().toString());

        // a picture from the gallery, cropped by the crop app into the file it is given, is uploaded (A4)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        person.findViewById(R.id.person_header_iv).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = forResult(person, Intent.ACTION_PICK);
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/1")));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = forResult(person, "com.android.camera.action.CROP");
        java.io.File out = new java.io.File(((android.net.Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        out.getParentFile().mkdirs();
        android.graphics.Bitmap face = android.graphics.Bitmap.createBitmap(120, 120, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream file = new java.io.FileOutputStream(out)) {
            face.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, file);
        }
        shadowOf(person).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        final Store.User driver = store.userByAccount(DRIVER);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (store) {
                    // the avatar as stored, or as its address once the IM tab is told of it; the app has it too
                    String shown = BaseApplication.getInstance().getUserData().getAvatar();
                    for (String file : store.files.keySet()) {
                        if (file.startsWith("upload/head/") && driver.headImg.endsWith(file) && shown != null && shown.endsWith(file)) {
                            return !ShadowDialog.getLatestDialog().isShowing();
                        }
                    }
                    return false;
                }
            }
        });

        person.findViewById(R.id.person_logout_btn).performClick();
        next(person, LogonActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", PreferenceUtils.getInstance().getUserObjId());
    }

    @Test
    public void theScanReadsTheQrCodeInThePicture() throws Exception {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.findViewById(R.id.capture_btn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = forResult(scan, android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data",
                com.ixtaren.app.deliveryapp.act.zxing.encoding.EncodingUtils.createQRCode("冀A12345", 240, 240, null)));
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("冀A12345", shadowOf(scan).getResultIntent().getStringExtra("result"));
    }
}
