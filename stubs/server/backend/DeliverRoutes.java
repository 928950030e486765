package backend;

import com.google.gson.JsonObject;

import backend.Store.User;

import static backend.Store.obj;

/**
 * Server A, the driver REST server under /deliver/ (ConstData.GENERAL_URL): answers in the envelope
 * {state, attach_text, response_data_key}, state 0 meaning success.
 */
class DeliverRoutes {
    private final Store store;

    DeliverRoutes(StandInServer server) {
        store = server.store();
        String a = "/deliver/";
        server.on(a + "accountController/captcha", this::captcha);
        server.on(a + "accountController/captchaValidate", r -> store.smsCode(r.p("mobile")) != null
                && store.smsCode(r.p("mobile")).equals(r.p("captcha")) ? ok(null) : fail(1, "验证码错误"));
        server.on(a + "accountController/registerDriver", this::register);
        server.on(a + "accountController/login", this::login);
        server.on(a + "accountController/resetPassword", this::resetPassword);
        server.on(a + "accountController/modifyPassword", this::modifyPassword);
        server.on(a + "driver/getDriver", r -> {
            User u = store.user(r.p("accountId"));
            return u == null || !u.driver ? fail(1, "用户不存在") : ok(driver(u, r));
        });
        server.on(a + "driver/toggleStatus", this::toggleStatus);
        server.on(a + "accessToken/refreshAccessToken", r -> {
            User u = store.userByAccount(r.p("key").replaceFirst("_USER$", ""));
            return u == null || !u.driver ? fail(1, "用户不存在") : ok(store.newToken(u));
        });
    }

    static JsonObject ok(Object payload) {
        JsonObject o = obj("state", 0, "attach_text", "");
        if (payload != null) {
            o.add("response_data_key", Store.json(payload));
        }
        return o;
    }

    static JsonObject fail(int state, String text) {
        return obj("state", state, "attach_text", text);
    }

    /** The driver object of A1, A3, A4 and A5. */
    static JsonObject driver(User u, Req r) {
        return obj("headImg", r.fileUrl(u.headImg), "driverName", u.driverName, "onLineStatus", u.onLineStatus,
                "busyStatus", u.busyStatus, "userRating", u.userRating, "platformRating", u.platformRating,
                "account", obj("account", u.account, "id", u.id));
    }

    /** The driver named by the id parameter whose access token is valid, or null. */
    User authorized(Req r, String idParam) {
        User u = store.user(r.p(idParam));
        return u != null && u.id.equals(store.tokens.get(r.p("accessToken"))) ? u : null;
    }

    static final JsonObject NOT_AUTHORIZED = fail(4, "登录已失效，请重新登录");

    private Object captcha(Req r) {
        User u = store.userByAccount(r.p("mobile"));
        boolean registered = u != null && u.driver;
        if (!r.p("mobile").matches("1\\d{10}")) {
            return fail(1, "手机号格式不正确");
        } else if ("1".equals(r.p("isReset")) && !registered) {
            return fail(2, "该手机号未注册");
        } else if (!"1".equals(r.p("isReset")) && registered) {
            return fail(3, "该手机号已注册");
        }
        store.sendSmsCode(r.p("mobile"));
        return ok(null);
    }

    private boolean codeMatches(Req r) {
        String code = store.smsCode(r.p("mobile"));
        return code != null && code.equals(r.p("captcha"));
    }

    private Object register(Req r) {
        User u = store.userByAccount(r.p("mobile"));
        if (!codeMatches(r)) {
            return fail(1, "验证码错误");
        } else if (u != null && u.driver) {
            return fail(2, "该手机号已注册");
        } else if (r.p("password").isEmpty()) {
            return fail(3, "密码不能为空");
        }
        if (u == null) {
            u = store.addUser(r.p("mobile"));
        }
        u.driver = true;
        u.password = r.p("password");
        store.smsCodes.remove(u.account);
        return ok(null);
    }

    private Object login(Req r) {
        User u = store.userByAccount(r.p("account"));
        if (u == null || !u.driver || !u.password.equals(r.p("password"))) {
            return fail(1, "用户名或密码错误");
        }
        JsonObject o = ok(driver(u, r));
        o.addProperty("access_token", store.newToken(u));
        return o;
    }

    private Object resetPassword(Req r) {
        User u = store.userByAccount(r.p("mobile"));
        if (!codeMatches(r)) {
            return fail(1, "验证码错误");
        } else if (u == null || !u.driver) {
            return fail(2, "该手机号未注册");
        } else if (r.p("password").isEmpty()) {
            return fail(3, "密码不能为空");
        }
        u.password = r.p("password");
        store.smsCodes.remove(u.account);
        return ok(null);
    }

    private Object modifyPassword(Req r) {
        User u = authorized(r, "accountId");
        if (u == null) {
            return NOT_AUTHORIZED;
        } else if (!u.password.equals(r.p("oldPassword"))) {
            return fail(1, "原密码错误");
        } else if (r.p("newPassword").isEmpty()) {
            return fail(3, "密码不能为空");
        }
        u.password = r.p("newPassword");
        return ok(null);
    }

    private Object toggleStatus(Req r) {
        User u = store.user(r.p("accountId"));
        String status = "1".equals(r.p("onlineStatus")) ? "OFFLINE" : "2".equals(r.p("onlineStatus")) ? "EXPROESSLINE"
                : "3".equals(r.p("onlineStatus")) ? "SPECIALLINE" : null;
        if (u == null || !u.driver) {
            return fail(1, "用户不存在");
        } else if (status == null) {
            return fail(2, "状态错误");
        }
        u.onLineStatus = status;
        return ok(null);
    }
}
