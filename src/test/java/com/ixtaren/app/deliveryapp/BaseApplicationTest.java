package com.ixtaren.app.deliveryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ixtaren.app.deliveryapp.presenter.api.UserApi;
import com.ixtaren.app.deliveryapp.presenter.json.UserJson;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.melvobex.imdemo.im.app.BaseAppliction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theServerAddressesTakeTheServerHostSetting() {
        String host = RuntimeEnvironment.getApplication().getString(R.string.server_host);
        assertEquals("http://" + host + "/deliver/", ConstData.GENERAL_URL);
        assertEquals("http://" + host + "/dispatch", MyApplication.trcukQuery);
        assertEquals("http://" + host + "/dispatch", UrlConstDataApplication.SubmitUrl);
        assertEquals(host, UrlConstDataApplication.trcukQuery2);
        assertEquals(host, UrlConstDataApplication.UP_PHONE);
        assertEquals("http://" + host + "/files/", UrlConstDataApplication.BASE_URL);
        assertEquals(host.split(":")[0], UrlConstDataApplication.IP);
        assertEquals("http://" + host + "/api/", BaseAppliction.getRetrofit().baseUrl().toString());
    }

    @Test
    public void logonFillsTheSharedUserAndLogoutForgetsIt() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        PreferenceUtils.getInstance().saveUserAccessToken("token-1");
        PreferenceUtils.getInstance().setLogout(false);
        new UserJson().paserLogonUserJson(new JSONObject(
                "{\"driverName\":\"王师傅\",\"onLineStatus\":\"OFFLINE\",\"account\":{\"account\":\"13800000000\",\"id\":\"u7\"}}"));
        assertSame(app.getUserData(), app.getUserData());
        assertEquals("王师傅", app.getUserData().getNick());
        assertEquals("OFF_LINE", app.getUserData().getStatus());
        assertEquals("u7", PreferenceUtils.getInstance().getUserObjId());

        app.logoutResetData();

        assertEquals("", BaseApplication.mCurrentUserId);
        assertEquals("", PreferenceUtils.getInstance().getUserObjId());
        assertEquals("", PreferenceUtils.getInstance().getUserAccessToken());
        assertTrue(PreferenceUtils.getInstance().isLogout());
        assertFalse("王师傅".equals(app.getUserData().getNick()));
    }

    @Test
    public void storedUserInfoWithoutAnAccountStillGivesTheUser() {
        PreferenceUtils.getInstance().saveUserInfo("{\"driverName\":\"张三\",\"headImg\":\"\"}");
        assertEquals("张三", BaseApplication.getInstance().getUserData().getNick());
    }

    @Test
    public void aGuestIsToldToLogOnFirst() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PreferenceUtils.getInstance().saveLogonType(1);
        assertTrue(BaseApplication.getInstance().isTouristLogonMode(activity));
        assertEquals("游客模式，请先登录", ShadowToast.getTextOfLatestToast());
        PreferenceUtils.getInstance().saveLogonType(2);
        assertFalse(BaseApplication.getInstance().isTouristLogonMode(activity));
    }

    @Test
    public void withoutANetworkTheApiAnswersTheNetworkFailure() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络连接失败，请检查网络设置", new UserApi().LogonGet());
    }

    @Test
    public void killAllActivityFinishesEveryOpenScreen() {
        BaseActivity first = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity second = Robolectric.buildActivity(BaseActivity.class).setup().get();
        AppManager.getInstance().addActivity(first);
        AppManager.getInstance().addActivity(second);
        assertSame(second, AppManager.getInstance().getTopActivity());
        second.finish();
        assertSame(first, AppManager.getInstance().getTopActivity());

        AppManager.getInstance().killAllActivity();

        assertTrue(first.isFinishing());
        assertNull(AppManager.getInstance().getTopActivity());
    }
}
