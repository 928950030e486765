// Stand-in back end: the driver REST server (server A, /deliver/) and the message, push and location calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import backend.Store.User;

import static backend.Store.arr;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.str;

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
        server.on(a + "accountController/updateDriverBaseInfo", this::updateBaseInfo);
        server.on(a + "accountController/userUploadHeadImg", this::uploadHeadImg);
        server.on(a + "orderController/uploadPhoto", r -> r.files.isEmpty() ? fail(1, "没有文件")
                : ok(r.fileUrl(WebRoutes.keep(store, "photo", r.files.values().iterator().next()))));
        server.on(a + "accountController/getBonusPointFlow", this::points);
        server.on(a + "feedbackCtl/submitFeedback", r -> {
            if (store.user(r.p("accountId")) == null || r.p("content").trim().isEmpty()) {
                return fail(1, "反馈内容不能为空");
            }
            store.feedback.add(obj("accountId", r.p("accountId"), "content", r.p("content"), "tag", r.p("tag"),
                    "createTime", System.currentTimeMillis()));
            return ok(null);
        });
        server.on(a + "orderController/driverPublishOrder", this::publishOrder);
        server.on(a + "orderController/getGrabOrders", this::grabOrders);
        server.on(a + "orderController/getGrabOrdersByType", this::ordersByType);
        server.on(a + "orderController/getOrderById", r -> {
            JsonObject o = order(r.p("orderId"));
            return o == null ? fail(1, "订单不存在") : ok(orderJson(o, r));
        });
        server.on(a + "orderController/driverTakeOrder", r -> orderAction(r, "receiverId"));
        server.on(a + "orderController/rejectOrder", r -> orderAction(r, "accountId"));
        server.on(a + "orderController/receiverCancelOrder", r -> orderAction(r, "accountId"));
        server.on(a + "orderController/orderPickUp", r -> orderAction(r, "accountId"));
        server.on(a + "orderController/orderArrived", r -> orderAction(r, "accountId"));
        server.on(a + "orderController/driverOrderFinish", r -> orderAction(r, "accountId"));
        server.on(a + "orderController/applyChangeReceiver", this::applyChange);
        server.on(a + "orderController/ensureChangeReceiver", r -> dealChange(r, true));
        server.on(a + "orderController/dealChangeApply", r -> dealChange(r, false));
        server.on(a + "evaluateController/getOrderEvaluate", r -> {
            JsonObject o = order(r.p("orderId"));
            return o == null ? fail(1, "订单不存在") : ok(o.has("evaluates") ? o.get("evaluates") : new JsonArray());
        });
        server.on(a + "advertisementController/getAdvertisements", this::banners);
        server.on(a + "versionController/getStaffAppVersion", r -> {
            JsonObject v = store.appVersion;
            return v == null || !v.get("released").getAsBoolean() ? fail(1, "已是最新版本")
                    : ok(obj("versionName", str(v, "versionName"), "versionCode", num(v, "versionCode"),
                    "downloadURL", r.fileUrl(str(v, "downloadURL"))));
        });
        server.on(a + "accountInfo/pushMessageToMultiPerson", this::pushToMany);
        server.on(a + "accountInfo/v1/cnLogin", r -> store.user(r.p("userId")) == null ? fail(1, "用户不存在")
                : ok(r.base() + "/index.php?userId=" + r.p("userId")));
        server.on(a + "dataokeController/couponAll", r -> {
            List<JsonElement> page = coupons(r, "", "", r.p("page"));
            return obj("data", obj("total", store.coupons.size()), "pate", r.p("page"), "result", arr(page));
        });
        server.on(a + "dataokeController/catCoupon", r -> obj("response_data_key",
                obj("result", arr(coupons(r, r.p("catId"), r.p("introduce"), r.p("pageIndex"))))));
        // the calls of the app's MessageApi, PushApi and location task (paths decided for this stand-in)
        server.on(a + "messageController/getMessages", this::messages);
        server.on(a + "messageController/readMessage", this::readMessage);
        server.on(a + "messageController/getUnreadNum", r -> {
            User u = store.user(r.p("accountId"));
            int n = 0;
            for (JsonObject m : store.messages) {
                n += u != null && isFor(m, u) && !read(m, u) ? 1 : 0;
            }
            return u == null ? fail(1, "用户不存在") : ok(n);
        });
        server.on(a + "pushController/bindUser", r -> {
            User u = store.user(r.p("accountId"));
            if (u == null) {
                return fail(1, "用户不存在");
            }
            u.pushClientId = r.p("clientId");
            return ok(null);
        });
        server.on(a + "driver/refreshLocation", r -> {
            User u = store.user(r.p("accountId"));
            try {
                u.lat = Double.parseDouble(r.p("latitude"));
                u.lng = Double.parseDouble(r.p("longitude"));
            } catch (Exception e) {
                return fail(1, "位置错误");
            }
            return ok(null);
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

    private Object updateBaseInfo(Req r) {
        User u = store.user(r.p("accountId"));
        if (u == null || !u.driver) {
            return fail(1, "用户不存在");
        }
        if (!r.p("driverName").isEmpty()) {
            u.driverName = r.p("driverName");
        }
        return ok(driver(u, r));
    }

    private Object uploadHeadImg(Req r) {
        User u = store.user(r.p("accountId"));
        if (u == null || !u.id.equals(store.tokens.get(r.p("accessToken")))) {
            return NOT_AUTHORIZED;
        } else if (r.files.isEmpty()) {
            return fail(1, "没有文件");
        }
        u.headImg = WebRoutes.keep(store, "head", r.files.values().iterator().next());
        return ok(driver(u, r));
    }

    private Object points(Req r) {
        User u = store.user(r.p("accountId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        List<JsonObject> newest = new ArrayList<>(u.points);
        java.util.Collections.reverse(newest);
        return ok(arr(page(newest, r.p("pageIndex"), 10)));
    }

    /** The 1-based page number of a parameter, 1 when absent. */
    static int pageNo(String pageIndex) {
        try {
            return Math.max(1, Integer.parseInt(pageIndex.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static <T> List<T> page(List<T> all, String pageIndex, int size) {
        int p = pageNo(pageIndex);
        int from = Math.min(all.size(), (p - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    // orders

    JsonObject order(String id) {
        for (JsonObject o : store.orders) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static String receiver(JsonObject o) {
        return str(o.getAsJsonObject("receiver"), "id");
    }

    private static boolean rejectedBy(JsonObject o, User u) {
        return o.has("rejectedBy") && o.getAsJsonArray("rejectedBy").contains(Store.json(u.id));
    }

    /** The order as the app reads it: file and QR code paths made absolute. */
    static JsonObject orderJson(JsonObject o, Req r) {
        JsonObject c = o.deepCopy();
        StringBuilder urls = new StringBuilder();
        for (String f : str(o, "fileURL").split(",")) {
            if (!f.isEmpty()) {
                urls.append(urls.length() > 0 ? "," : "").append(r.fileUrl(f));
            }
        }
        c.addProperty("fileURL", urls.toString());
        c.addProperty("qrCodeImg", r.fileUrl(str(o, "qrCodeImg")));
        c.remove("rejectedBy");
        return c;
    }

    private JsonObject orderPage(List<JsonObject> list, Req r) {
        list.sort((x, y) -> Long.compare(num(y, "bookDate"), num(x, "bookDate")));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : page(list, r.p("pageIndex"), 10)) {
            rows.add(orderJson(o, r));
        }
        JsonObject res = ok(arr(rows));
        res.addProperty("hasNext", list.size() > pageNo(r.p("pageIndex")) * 10);
        return res;
    }

    private Object publishOrder(Req r) {
        String id = store.tokens.get(r.p("accessToken"));
        if (id == null) {
            return NOT_AUTHORIZED;
        }
        JsonObject o;
        try {
            o = new JsonParser().parse(r.p("orderJson")).getAsJsonObject();
        } catch (Exception e) {
            return fail(1, "订单数据错误");
        }
        o.addProperty("id", store.newId());
        o.addProperty("status", "ORDER_REQUESTED");
        o.add("receiver", obj("id", ""));
        o.add("booker", obj("id", id));
        o.addProperty("bookDate", String.valueOf(System.currentTimeMillis()));
        store.orders.add(o);
        return ok(null);
    }

    /** A13: the orders one may grab (open, not turned down) and one's own, optionally of one status. */
    private Object grabOrders(Req r) {
        User u = authorized(r, "accountId");
        if (u == null) {
            return NOT_AUTHORIZED;
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.orders) {
            boolean open = "ORDER_REQUESTED".equals(str(o, "status")) && receiver(o).isEmpty() && !rejectedBy(o, u);
            if ((open || u.id.equals(receiver(o))) && (r.p("status").isEmpty() || r.p("status").equals(str(o, "status")))) {
                list.add(o);
            }
        }
        return orderPage(list, r);
    }

    /** A14: 1 in progress, 2 done, 3 turned down or given back. */
    private Object ordersByType(Req r) {
        User u = store.user(r.p("accountId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.orders) {
            String s = str(o, "status");
            boolean mine = u.id.equals(receiver(o));
            boolean inProgress = mine && (s.equals("ORDER_TAKE") || s.equals("ORDER_PICK_UP"));
            boolean done = mine && (s.equals("ORDER_ARRIVED") || s.equals("ORDER_PAYED") || s.equals("ORDER_ACCOMPLISHED"));
            if ("1".equals(r.p("statusType")) ? inProgress : "2".equals(r.p("statusType")) ? done
                    : "3".equals(r.p("statusType")) && rejectedBy(o, u)) {
                list.add(o);
            }
        }
        return orderPage(list, r);
    }

    /** A16-A21: each action moves the order from the status it needs to the next one. */
    private Object orderAction(Req r, String idParam) {
        User u = authorized(r, idParam);
        JsonObject o = order(r.p("orderId"));
        if (u == null) {
            return NOT_AUTHORIZED;
        } else if (o == null) {
            return fail(1, "订单不存在");
        }
        String action = r.path.substring(r.path.lastIndexOf('/') + 1), s = str(o, "status");
        boolean mine = u.id.equals(receiver(o));
        String now = String.valueOf(System.currentTimeMillis());
        if (action.equals("driverTakeOrder") && s.equals("ORDER_REQUESTED") && receiver(o).isEmpty()) {
            o.addProperty("status", "ORDER_TAKE");
            o.add("receiver", obj("id", u.id));
        } else if (action.equals("rejectOrder") && s.equals("ORDER_REQUESTED") && receiver(o).isEmpty()) {
            markRejected(o, u);
        } else if (action.equals("receiverCancelOrder") && mine && s.equals("ORDER_TAKE")) {
            o.addProperty("status", "ORDER_REQUESTED");
            o.add("receiver", obj("id", ""));
            markRejected(o, u);
        } else if (action.equals("orderPickUp") && mine && s.equals("ORDER_TAKE")) {
            o.addProperty("status", "ORDER_PICK_UP");
            o.addProperty("pickupDate", now);
            o.addProperty("pickupPoint", r.p("latitude") + "," + r.p("longitude"));
        } else if (action.equals("orderArrived") && mine && s.equals("ORDER_PICK_UP")) {
            o.addProperty("status", "ORDER_ARRIVED");
            o.addProperty("arrivedDate", now);
            o.addProperty("distance", r.p("distance"));
            u.points.add(obj("flowId", store.newId(), "flowDesc", "完成订单" + str(o, "id"), "flowSource", "ORDER",
                    "flowType", "INFLOW", "flowNum", 10, "createTime", now));
        } else if (action.equals("driverOrderFinish") && mine && s.equals("ORDER_ARRIVED")) {
            o.addProperty("status", "ORDER_ACCOMPLISHED");
        } else {
            return fail(2, "订单状态已改变，无法操作");
        }
        return ok(null);
    }

    private static void markRejected(JsonObject o, User u) {
        if (!o.has("rejectedBy")) {
            o.add("rejectedBy", new JsonArray());
        }
        o.getAsJsonArray("rejectedBy").add(u.id);
    }

    /** A22: proposes the nearest other driver who is on duty. */
    private Object applyChange(Req r) {
        User u = authorized(r, "accountId");
        JsonObject o = order(r.p("orderId"));
        if (u == null) {
            return NOT_AUTHORIZED;
        } else if (o == null || !u.id.equals(receiver(o))
                || !(str(o, "status").equals("ORDER_TAKE") || str(o, "status").equals("ORDER_PICK_UP"))) {
            return fail(1, "该订单不能转单");
        }
        double lat, lng;
        try {
            lat = Double.parseDouble(r.p("latitude"));
            lng = Double.parseDouble(r.p("longitude"));
        } catch (NumberFormatException e) {
            lat = u.lat;
            lng = u.lng;
        }
        User best = null;
        double bestDistance = Double.MAX_VALUE;
        for (User d : store.users.values()) {
            double dist = Double.isNaN(lat) || Double.isNaN(d.lat) ? Double.MAX_VALUE / 2 : Store.distance(lat, lng, d.lat, d.lng);
            if (d.driver && d != u && !d.onLineStatus.equals("OFFLINE") && dist < bestDistance) {
                best = d;
                bestDistance = dist;
            }
        }
        if (best == null) {
            return fail(2, "附近暂无可接单的司机");
        }
        String changeId = store.newId();
        store.changes.add(obj("changeId", changeId, "orderId", str(o, "id"), "from", u.id, "to", best.id,
                "changeResult", 0, "confirmed", false));
        return ok(obj("changeId", changeId, "receiverAccount", obj("id", best.id, "account", best.account),
                "driverVo", obj("headImg", r.fileUrl(best.headImg), "driverName", best.driverName)));
    }

    /** A23 (the asking driver confirms "1" or cancels "2") and A24 (the proposed driver accepts "1" or refuses "2"). */
    private Object dealChange(Req r, boolean byRequester) {
        User u = authorized(r, "accountId");
        JsonObject c = null;
        for (JsonObject x : store.changes) {
            c = str(x, "changeId").equals(r.p("changeId")) ? x : c;
        }
        String deal = r.p("dealStatus");
        if (u == null) {
            return NOT_AUTHORIZED;
        } else if (c == null || !str(c, "orderId").equals(r.p("orderId")) || num(c, "changeResult") != 0
                || !u.id.equals(str(c, byRequester ? "from" : "to")) || c.get("confirmed").getAsBoolean() == byRequester
                || !(deal.equals("1") || deal.equals("2"))) {
            return fail(1, "转单申请已失效");
        }
        JsonObject o = order(str(c, "orderId"));
        User from = store.user(str(c, "from"));
        if (byRequester && deal.equals("1")) {
            c.addProperty("confirmed", true);
            addMessage(str(c, "to"), 2, "转单申请", from.driverName + "(" + from.account + ")请您接手订单" + str(o, "id"), c);
        } else if (byRequester) {
            c.addProperty("changeResult", 4);
        } else if (!receiver(o).equals(from.id)) {
            c.addProperty("changeResult", 3);
            return fail(2, "订单状态已改变，无法操作");
        } else {
            c.addProperty("changeResult", deal.equals("1") ? 1 : 2);
            if (deal.equals("1")) {
                o.add("receiver", obj("id", u.id));
            }
            addMessage(from.id, 0, "转单结果", u.driverName + (deal.equals("1") ? "已接受" : "已拒绝") + "订单" + str(o, "id") + "的转单", c);
        }
        return ok(null);
    }

    private void addMessage(String to, int type, String title, String content, JsonObject change) {
        store.messages.add(obj("pushId", store.newId(), "to", to, "type", type, "pushType", type == 2 ? 5 : 0,
                "title", title, "content", content, "createTime", String.valueOf(System.currentTimeMillis()),
                "changeId", change == null ? null : str(change, "changeId"), "orderId", change == null ? null : str(change, "orderId")));
    }

    // messages

    private static boolean isFor(JsonObject m, User u) {
        return str(m, "to").equals(u.id) || str(m, "to").equals("*");
    }

    private static boolean read(JsonObject m, User u) {
        return m.has("readBy") && m.getAsJsonArray("readBy").contains(Store.json(u.id));
    }

    private Object messages(Req r) throws Exception {
        User u = store.user(r.p("accountId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : store.messages) {
            if (isFor(m, u) && str(m, "type").equals(r.p("type"))) {
                list.add(0, m);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject m : page(list, r.p("pageIndex"), 10)) {
            JsonObject row = obj("pushId", str(m, "pushId"), "createTime", str(m, "createTime"), "title", str(m, "title"),
                    "content", URLEncoder.encode(str(m, "content"), "UTF-8"), "readFlag", read(m, u),
                    "pushType", num(m, "pushType"));
            for (JsonObject c : store.changes) {
                if (str(c, "changeId").equals(str(m, "changeId"))) {
                    row.add("orderChangeVo", obj("changeResult", num(c, "changeResult")));
                    row.add("pushDetailVo", obj("applyId", str(c, "changeId"), "orderId", str(c, "orderId")));
                }
            }
            rows.add(row);
        }
        return ok(arr(rows));
    }

    /** H3: marks one message, or with no pushId all of a kind (ORDER: types 0 and 2, SYSTEM: type 1), as read. */
    private Object readMessage(Req r) {
        User u = store.user(r.p("accountId"));
        if (u == null) {
            return fail(1, "用户不存在");
        }
        for (JsonObject m : store.messages) {
            boolean kind = "SYSTEM".equals(r.p("kind")) == str(m, "type").equals("1");
            if (isFor(m, u) && !read(m, u) && (r.p("pushId").isEmpty() ? kind : str(m, "pushId").equals(r.p("pushId")))) {
                if (!m.has("readBy")) {
                    m.add("readBy", new JsonArray());
                }
                m.getAsJsonArray("readBy").add(u.id);
            }
        }
        return ok(null);
    }

    /** A31: invitations to the drivers of the given mobiles become system messages for them. */
    private Object pushToMany(Req r) {
        JsonObject map;
        try {
            map = new JsonParser().parse(r.p("jsonMap")).getAsJsonObject();
        } catch (Exception e) {
            return fail(1, "参数错误");
        }
        for (JsonElement mobile : map.getAsJsonArray("mobiles")) {
            User to = store.userByAccount(mobile.getAsString());
            if (to != null) {
                addMessage(to.id, 1, str(map, "title"), str(map, "text") + " " + str(map, "content"), null);
            }
        }
        return ok(null);
    }

    private Object banners(Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject b : store.banners) {
            if (str(b, "adType").equals(r.p("adType"))) {
                JsonObject c = obj("id", str(b, "id"), "bannerImg", r.fileUrl(str(b, "bannerImg")),
                        "clickURL", str(b, "clickURL").startsWith("/") ? r.base() + str(b, "clickURL") : str(b, "clickURL"));
                if (b.has("productId")) {
                    c.addProperty("productId", str(b, "productId"));
                }
                list.add(c);
            }
        }
        if ("0".equals(r.p("adType"))) {
            return list.isEmpty() ? fail(1, "暂无广告") : ok(list.get(0));
        }
        return ok(arr(list));
    }

    /** Coupons of a category or matching a search text, 50 to a page, with absolute picture and link URLs. */
    private List<JsonElement> coupons(Req r, String catId, String search, String page) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.coupons) {
            boolean text = (str(c, "Title") + str(c, "D_title") + str(c, "Introduce")).contains(search);
            if ((catId.isEmpty() || str(c, "Cid").equals(catId)) && text) {
                list.add(c);
            }
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject c : page(list, page, 50)) {
            JsonObject x = c.deepCopy();
            x.addProperty("Pic", r.fileUrl(str(c, "Pic")));
            x.addProperty("Quan_pid_link", r.base() + str(c, "Quan_pid_link"));
            out.add(x);
        }
        return out;
    }
}
