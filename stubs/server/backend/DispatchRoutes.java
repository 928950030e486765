// Stand-in back end: server B's dispatcher operations and the crash report (C1).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.StandInServer.Route;
import backend.Store.User;

import static backend.Store.arr;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.str;

/**
 * Server B, the dispatcher at /dispatch (MyApplication.trcukQuery, also the crash report's SubmitUrl): the operation
 * is chosen by moduleName/actionName/methodName; answers carry no envelope.
 */
class DispatchRoutes {
    private final Store store;
    private final Map<String, Route> ops = new LinkedHashMap<>();

    DispatchRoutes(StandInServer server) {
        store = server.store();
        server.on("/dispatch", r -> {
            Route op = ops.get(r.b("moduleName") + "/" + r.b("actionName") + "/" + r.b("methodName"));
            if (op == null) {
                r.status = 404;
                return obj("returnResult", 0);
            }
            return op.handle(r);
        });
        ops.put("sys/user/getUserJson", r -> {
            User u = store.userByAccount(r.p("loginName"));
            return u == null ? new JsonObject() : obj("userState", u.userState, "isEnOrPo", u.isEnOrPo,
                    "userName", u.userName, "loginName", u.account);
        });
        ops.put("sys/user/saveAndroidUser", this::saveUser);
        ops.put("sys/reportError/insertForAndroid", r -> {
            JsonObject report = new JsonObject();
            for (String key : r.params.keySet()) {
                if (key.startsWith("reportErrorView.")) {
                    report.addProperty(key.substring(16), r.b(key));
                }
            }
            store.crashReports.add(report);
            return obj("returnResult", 1);
        });
        ops.put("website/buyOrder/findForPage4User", this::buyOrders);
        ops.put("website/buyOrder/trcukQueryOneJson", this::truckSources);
        ops.put("website/buyOrder/changeBuyOrderStatus4User", this::changeBuyOrder);
        ops.put("website/trcuk/showJson", r -> {
            JsonObject t = find(store.trucks, r.p("id"));
            r.status = t == null ? 404 : 200;
            return t;
        });
        ops.put("website/trcuk/joinInGroupTrcukJson", r -> join(find(store.trucks, r.b("trcukId")), r.b("joinGroupTrcuk.amount"), null));
        ops.put("website/trcuk/trcukInfo4AthorJson", this::myTrucks);
        ops.put("website/trcuk/trcukQuery4AthorJson", this::myTrucks);
        ops.put("website/trcuk/trcukInfo4AthorSubJson", r -> {
            List<JsonElement> lines = new ArrayList<>();
            for (JsonObject t : store.trucks) {
                if (!r.b("id").isEmpty() && str(t, "pid").equals(r.b("id"))) {
                    lines.add(t);
                }
            }
            return obj("list", arr(lines));
        });
        ops.put("website/trcuk/returnTypes", r -> arr(store.truckTypes));
        ops.put("website/trcuk/insertJson", r -> saveTruck(r, null));
        ops.put("website/trcuk/update", r -> {
            JsonObject t = find(store.trucks, r.b("id"));
            return t == null || !str(t, "author").equals(r.b("author")) ? obj("returnResult", 0) : saveTruck(r, t);
        });
        ops.put("website/trcuk/deleteById4Android", r -> {
            JsonObject t = find(store.trucks, r.b("id"));
            store.trucks.removeIf(x -> x == t || t != null && str(x, "pid").equals(str(t, "id")));
            return obj("returnResult", t == null ? 0 : 1);
        });
        ops.put("website/trcuk/findOfenBale4Page4User", this::frequentBales);
        ops.put("website/bale/showJson", r -> {
            JsonObject b = find(store.bales, r.p("id"));
            r.status = b == null ? 404 : 200;
            return b;
        });
        ops.put("website/bale/joinInGroupJson", r -> join(find(store.bales, r.b("baleId")), r.b("joinGroup.amount"), r.b("joinGroup.userId")));
        ops.put("website/bale/findBale4TruckJson", this::balesForTruck);
        ops.put("website/bale/baleListOneJson", r -> pager(bales(r, null), r));
    }

    /** B19: the second system's account of a phone number, added before server A registers the driver. */
    private Object saveUser(Req r) {
        String account = r.p("andUser.loginName");
        if (!account.matches("1\\d{10}")) {
            return obj("returnResult", 0);
        }
        User u = store.userByAccount(account);
        if (u == null) {
            u = store.addUser(account);
        } else if (u.driver) {
            return obj("returnResult", 2);
        }
        u.password = r.p("andUser.password");
        u.isEnOrPo = r.p("andUser.isEnOrPo");
        u.userRegType = r.p("andUser.userRegType");
        u.userState = "5";
        return obj("returnResult", 1);
    }

    static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** {"pager":{"rows","pageNo","totalPage"}}, 10 rows to a page; the page is page.pageNo, else startNum. */
    private static JsonObject pager(List<? extends JsonElement> all, Req r) {
        String page = !r.b("page.pageNo").isEmpty() ? r.b("page.pageNo") : r.b("startNum");
        return obj("pager", obj("rows", arr(DeliverRoutes.page(all, page, 10)), "pageNo", DeliverRoutes.pageNo(page),
                "totalPage", Math.max(1, (all.size() + 9) / 10)));
    }

    /**
     * Whether the record passes the area filters that are set (codes; empty, or the app's 000000 for 全国, means any;
     * a province's code, two digits and 0000, means the whole province).
     */
    private static boolean inArea(JsonObject o, Req r, String prefix) {
        for (String key : new String[]{"fromProvince", "toProvince", "fromCity", "toCity"}) {
            String want = r.b(prefix + key);
            boolean province = want.endsWith("0000");
            if (!want.isEmpty() && !want.equals("000000")
                    && !(province ? str(o, key).startsWith(want.substring(0, 2)) : want.equals(str(o, key)))) {
                return false;
            }
        }
        return true;
    }

    /** B1: the freight orders of the user, model.state 0 meaning every order not yet completed (below 150). */
    private Object buyOrders(Req r) {
        if (r.params.get("model.state") == null) {
            return truckSources(r);
        }
        String state = r.b("model.state");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : store.buyOrders) {
            JsonObject bo = o.getAsJsonObject("buyOrder");
            long s = num(bo, "state");
            if (str(bo, "createMan").equals(r.b("userInfo.loginName")) && (state.equals("0") ? s < 150 : str(bo, "state").equals(state))) {
                rows.add(0, obj("buyOrder", bo, "baleInfo", find(store.bales, str(o, "baleId")),
                        "trcukInfo", find(store.trucks, str(o, "trcukId"))));
            }
        }
        return pager(rows, r);
    }

    /** B1' and B2: approved trucks and routes, by type code, area and search text, with the type list. */
    private Object truckSources(Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject t : store.trucks) {
            String text = str(t, "vehicleCode") + str(t, "type") + str(t, "linkman") + str(t, "fromCityName") + str(t, "toCityName");
            if (Arrays.asList("1", "3").contains(str(t, "state")) && inArea(t, r, "") && text.contains(r.b("trcukName"))
                    && (r.b("trcukId").isEmpty() || r.b("trcukId").equals(str(t, "trcukId")))) {
                rows.add(t);
            }
        }
        JsonObject res = pager(rows, r);
        res.add("trcukType", arr(store.truckTypes));
        return res;
    }

    /**
     * B3: the driver moves a freight order to 111 picked up (from 100), 120 delivered (from 111) or 140 receipt
     * uploaded (from 120, with the receipt's receiptPath); "0" is success.
     */
    private Object changeBuyOrder(Req r) throws Exception {
        JsonObject o = null;
        for (JsonObject x : store.buyOrders) {
            o = str(x.getAsJsonObject("buyOrder"), "id").equals(r.b("id")) ? x.getAsJsonObject("buyOrder") : o;
        }
        String to = r.b("state");
        if (o == null || !str(o, "createMan").equals(r.b("userInfo.loginName"))
                || !(to.equals("111") && str(o, "state").equals("100") || to.equals("120") && str(o, "state").equals("111")
                || to.equals("140") && str(o, "state").equals("120") && !r.b("receiptPath").isEmpty())) {
            return "\"操作失败\"";
        }
        if (to.equals("140")) {
            o.addProperty("state", to);
            o.addProperty("receiptPath", r.b("receiptPath"));
            o.addProperty("uploadTime", System.currentTimeMillis());
            o.addProperty("updateTime", System.currentTimeMillis());
            return "\"0\"";
        }
        String when = r.b(to.equals("111") ? "takeTime" : "serviceTime");
        long time = when.isEmpty() ? System.currentTimeMillis() : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(when).getTime();
        o.addProperty("state", to);
        o.addProperty(to.equals("111") ? "takeTime" : "serviceTime", time);
        o.addProperty("updateTime", System.currentTimeMillis());
        store.addPushRecord(str(o, "createMan"), to.equals("111") ? 131 : 132, obj("buyOrderId", str(o, "id"), "state", to));
        return "\"0\"";
    }

    /** B5, B15: joins a truck's or a goods source's group-buy; joining goods makes a freight order for the phone. */
    private Object join(JsonObject target, String amount, String phone) {
        BigDecimal qty;
        try {
            qty = new BigDecimal(amount);
        } catch (Exception e) {
            return obj("returnResult", 0);
        }
        if (target == null || qty.signum() <= 0 || phone != null && (!target.has("amount")
                || new BigDecimal(str(target, "currentBaleNum")).add(qty).compareTo(new BigDecimal(str(target, "amount"))) > 0)) {
            return obj("returnResult", 0);
        }
        target.addProperty("currentPeopleNum", num(target, "currentPeopleNum") + 1);
        target.addProperty("currentBaleNum", new BigDecimal(str(target, "currentBaleNum")).add(qty));
        if (phone != null) {
            long now = System.currentTimeMillis();
            String truckId = "";
            for (JsonObject t : store.trucks) {
                truckId = truckId.isEmpty() && str(t, "author").equals(phone) && str(t, "pid").isEmpty() ? str(t, "id") : truckId;
            }
            String id = store.newId();
            JsonObject bo = obj("id", id, "buyCode", "BO" + id, "baleId", str(target, "id"), "baleName", str(target, "baleName"),
                    "trcukId", truckId, "createMan", phone, "fromProvinceName", str(target, "fromProvinceName"),
                    "fromCityName", str(target, "fromCityName"), "toProvinceName", str(target, "toProvinceName"),
                    "toCityName", str(target, "toCityName"), "state", "100", "buyQty", qty, "unit", str(target, "unit"),
                    "createTime", now, "buyTime", now, "takeTime", 0, "serviceTime", 0, "updateTime", now, "completeTime", 0,
                    "receiptPath", "", "linkman", str(target, "linkman"), "tel", str(target, "tel"));
            store.buyOrders.add(obj("buyOrder", bo, "baleId", str(target, "id"), "trcukId", truckId));
            store.addPushRecord(phone, 130, obj("buyOrderId", id, "state", "100"));
        }
        return obj("returnResult", 1);
    }

    /** B6, B8: the user's own trucks (not their routes) in the given audit states, by area, type and text. */
    private Object myTrucks(Req r) {
        List<String> states = Arrays.asList(r.b("state").split(","));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject t : store.trucks) {
            if (str(t, "author").equals(r.b("model.author")) && str(t, "pid").isEmpty() && states.contains(str(t, "state"))
                    && inArea(t, r, "") && (r.b("trcukId").isEmpty() || r.b("trcukId").equals(str(t, "trcukId")))
                    && (str(t, "vehicleCode") + str(t, "type")).contains(r.b("trcukName"))) {
                rows.add(t);
            }
        }
        return pager(rows, r);
    }

    private static Object number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** Name of an area code in the city tree, "" if unknown. */
    private String areaName(String code) {
        List<JsonObject> todo = new ArrayList<>();
        todo.add(store.cityTree);
        while (!code.isEmpty() && !todo.isEmpty()) {
            JsonObject n = todo.remove(0);
            if (str(n, "code").equals(code)) {
                return str(n, "name");
            }
            if (n.has("chirdents")) {
                for (JsonElement c : n.getAsJsonArray("chirdents")) {
                    todo.add(c.getAsJsonObject());
                }
            }
        }
        return "";
    }

    /** B10 (a truck with opeType 0, a route of the truck "id" with opeType 1) and B11 (edits the truck). */
    private Object saveTruck(Req r, JsonObject edit) {
        boolean route = edit == null && "1".equals(r.b("opeType"));
        JsonObject owner = route ? find(store.trucks, r.b("id")) : null;
        String plate = r.b("vehicleCode");
        if (route && (owner == null || !str(owner, "author").equals(r.b("author")))) {
            return obj("returnResult", 0);
        } else if (!route && (plate.isEmpty() || r.b("author").isEmpty())) {
            return obj("returnResult", 0);
        }
        for (JsonObject t : store.trucks) {
            if (!route && t != edit && str(t, "pid").isEmpty() && str(t, "vehicleCode").equals(plate)) {
                return obj("returnResult", 2);
            }
        }
        long now = System.currentTimeMillis();
        JsonObject t = edit != null ? edit : route ? owner.deepCopy() : obj("state", "0", "pid", "", "city", "", "country", "",
                "trcukName2", "", "currentPeopleNum", 0, "currentBaleNum", 0, "fromTime", null, "toTime", null, "dueTime", null);
        if (edit == null) {
            t.addProperty("id", store.newId());
            t.addProperty("putTime", now);
            t.addProperty("createTime", now);
            t.addProperty("author", r.b("author"));
        }
        if (route) {
            t.addProperty("pid", str(owner, "id"));
            for (String key : new String[]{"fromProvince", "fromCity", "fromCounty", "toProvince", "toCity", "toCounty"}) {
                t.addProperty(key, r.b(key));
                t.addProperty(key + "Name", areaName(r.b(key)));
            }
            for (String key : new String[]{"fromTime", "toTime", "dueTime"}) {
                t.add(key, Store.json(number(r.b("datevo." + key))));
            }
            for (String key : new String[]{"isTalkBale", "isTalkTrcuk"}) {
                t.add(key, Store.json(number(r.b(key))));
            }
            for (String key : new String[]{"balePrice", "entirePrice", "timeDuring", "isLongAva", "remark", "linkman", "telphone"}) {
                t.addProperty(key, r.b(key));
            }
        } else {
            String typeName = "";
            for (JsonObject type : store.truckTypes) {
                typeName = str(type, "typeCode").equals(r.b("trcukId")) ? str(type, "typeName") : typeName;
            }
            t.addProperty("vehicleCode", plate);
            t.addProperty("trcukId", r.b("trcukId"));
            t.addProperty("type", typeName);
            t.addProperty("isTrcukType", "2");
            for (String key : new String[]{"loadHeft", "len", "width", "height", "maxVol"}) {
                t.add(key, Store.json(number(r.b(key))));
            }
            if (t.get("maxVol").isJsonNull()) {
                t.addProperty("maxVol", 0);
            }
            for (String key : new String[]{"linkman", "telphone", "remark", "isJoinBale"}) {
                t.addProperty(key, r.b(key));
            }
        }
        if (edit == null) {
            store.trucks.add(t);
            for (JsonObject b : matchingBales(t)) {
                store.addPushRecord(r.b("author"), 120, obj("special", obj("trcukId", str(t, "id"), "baleId", str(b, "id")).toString()));
            }
        }
        return obj("returnResult", 1);
    }

    /** Goods sources that suit a truck (its type) or a route (its provinces). */
    private List<JsonObject> matchingBales(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.bales) {
            boolean type = str(t, "type").isEmpty() || str(t, "type").equals(str(b, "truckType"));
            boolean from = str(t, "fromProvince").isEmpty() || str(t, "fromProvince").equals(str(b, "fromProvince"));
            boolean to = str(t, "toProvince").isEmpty() || str(t, "toProvince").equals(str(b, "toProvince"));
            if (type && from && to) {
                list.add(b);
            }
        }
        return list;
    }

    /** The goods sources passing the bale filters (model.*), among the given ones or all. */
    private List<JsonObject> bales(Req r, List<JsonObject> among) {
        List<JsonObject> list = new ArrayList<>();
        String len = r.b("model.len").replaceAll("[^0-9.]", "");
        for (JsonObject b : among != null ? among : store.bales) {
            boolean state = r.b("model.state").isEmpty() || r.b("model.state").equals(str(b, "state"));
            boolean type = r.b("model.baleType").isEmpty() || r.b("model.baleType").equals(str(b, "baleType"));
            boolean id = r.b("model.baleId").isEmpty() || r.b("model.baleId").equals(str(b, "id"));
            boolean truck = r.b("model.truckType").isEmpty() || r.b("model.truckType").equals(str(b, "truckType"));
            if (state && type && id && truck && (len.isEmpty() || len.equals(str(b, "len"))) && inArea(b, r, "model.")) {
                list.add(b);
            }
        }
        return list;
    }

    /** B13: the goods sources the user has joined before, one row each. */
    private Object frequentBales(Req r) {
        List<JsonObject> joined = new ArrayList<>();
        for (JsonObject o : store.buyOrders) {
            JsonObject b = find(store.bales, str(o, "baleId"));
            if (b != null && !joined.contains(b) && str(o.getAsJsonObject("buyOrder"), "createMan").equals(r.b("userInfo1.loginName"))) {
                joined.add(b);
            }
        }
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject b : bales(r, joined)) {
            JsonArray one = new JsonArray();
            one.add(b);
            rows.add(obj("baleInfo", one));
        }
        return pager(rows, r);
    }

    /** B16: goods sources that suit the truck or route trcukInfo.id; the truck's type and length ride along. */
    private Object balesForTruck(Req r) {
        JsonObject t = find(store.trucks, r.b("trcukInfo.id"));
        JsonObject res = pager(t == null ? new ArrayList<JsonObject>() : bales(r, matchingBales(t)), r);
        res.addProperty("truckType", str(t, "type"));
        res.addProperty("len", str(t, "len"));
        return res;
    }
}
