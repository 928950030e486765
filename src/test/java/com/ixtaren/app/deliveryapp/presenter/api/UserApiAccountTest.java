package com.ixtaren.app.deliveryapp.presenter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixtaren.app.deliveryapp.ConstData;
import com.ixtaren.app.deliveryapp.utils.PreferenceUtils;
import com.ixtaren.app.deliveryapp.utils.URLCUtil;

import backend.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account calls of the given API layer against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class UserApiAccountTest {
    private static final String MOBILE = "13912345678";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(8080).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Asks for an SMS code the way the register and password screens do, and reads what the server sent. */
    private String sendCode(int isReset) {
        new URLCUtil(ConstData.GENERAL_URL + "accountController/captcha?mobile=" + MOBILE + "&device=ANDROID&isReset=" + isReset, "GET").Result();
        String code = server.store().smsCode(MOBILE);
        assertNotNull(code);
        return code;
    }

    private String logOn(String password) {
        PreferenceUtils.getInstance().saveAccount(MOBILE);
        PreferenceUtils.getInstance().savePassword(password);
        return new UserApi().LogonGet();
    }

    @Test
    public void registerLogOnChangeAndResetThePassword() throws Exception {
        String code = sendCode(0);
        assertEquals("0", new JSONObject(new URLCUtil(ConstData.GENERAL_URL + "accountController/captchaValidate?mobile="
                + MOBILE + "&captcha=" + code + "&device=ANDROID", "POST").Result()).getString("state"));
        assertEquals("Request Success", new UserApi().registerPost(MOBILE, code, "pass01"));

        assertEquals("Request Success", logOn("pass01"));
        assertEquals(server.store().userByAccount(MOBILE).id, PreferenceUtils.getInstance().getUserObjId());

        assertEquals("Request Success", new UserApi().changePassword("pass02"));
        assertEquals("pass02", server.store().userByAccount(MOBILE).password);
        assertEquals("Request Success", logOn("pass02"));

        assertEquals("Request Success", new UserApi().forgetPassword(MOBILE, sendCode(1), "pass03"));
        assertEquals("Request Success", logOn("pass03"));
    }

    @Test
    public void wrongPasswordsAndCodesGetTheServersMessage() {
        String code = sendCode(0);
        assertEquals("Request Success", new UserApi().registerPost(MOBILE, code, "pass01"));
        assertEquals("用户名或密码错误", logOn("wrong"));

        assertEquals("Request Success", logOn("pass01"));
        PreferenceUtils.getInstance().savePassword("not-the-old-one");
        assertEquals("原密码错误", new UserApi().changePassword("pass02"));

        String wrongCode = "0000".equals(sendCode(1)) ? "1111" : "0000";
        String answer = new UserApi().forgetPassword(MOBILE, wrongCode, "pass03");
        assertEquals(true, !"Request Success".equals(answer) && !answer.isEmpty());
        assertEquals("pass01", server.store().userByAccount(MOBILE).password);
    }
}
