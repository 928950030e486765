// Stand-in back end: the wlggpt web app, the device registry, uploaded files, weather and the coupon landing page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.User;

import static backend.Store.arr;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.str;

/**
 * The "wlggpt" web app (/wlggpt/, UrlConstDataApplication.trcukQuery2), the device registry (/gps/), the stored files
 * (/files/, UrlConstDataApplication.BASE_URL), the weather service (/weather) and the coupon landing page (/index.php).
 */
class WebRoutes {
    private final Store store;

    WebRoutes(StandInServer server) {
        store = server.store();
        String w = "/wlggpt/";
        server.on(w + "website/city.find3rd.do", r -> {
            JsonArray a = new JsonArray();
            a.add(store.cityTree);
            return a;
        });
        server.on(w + "website/city.getCityInfo.do", this::cityInfo);
        server.on(w + "website/trcuk.saveSOS.do", this::saveSos);
        server.on(w + "sys/user.updateLocation.do", r -> withUser(r, u -> {
            u.lat = Double.parseDouble(r.p("lat"));
            u.lng = Double.parseDouble(r.p("lng"));
            u.locationStr = r.p("locationStr");
        }));
        server.on(w + "sys/user.userIsEnOrPoUpdate.do", r -> withUser(r, u -> {
            u.isEnOrPo = r.p("isEnOrPo");
            u.isEnOrPoName = r.p("isEnOrPoName");
        }));
        server.on(w + "sys/user.update4Android.do", r -> withUser(r, u -> {
            u.userName = r.p("userName");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("loginName") && !e.getKey().equals("typea")) {
                    u.profile.addProperty(e.getKey(), e.getValue());
                }
            }
        }));
        server.on(w + "sys/user.auditingUserInfo4Andorid.do", r -> withUser(r, u -> u.userState = r.p("userState")));
        server.on(w + "sys/user.updateUserInfo.do", r -> withUser(r, u -> u.userName = r.p("userName")));
        server.on(w + "shop/pushrecord.findPushRecordJson.do", this::pushRecords);
        server.on(w + "sys/upload.do", this::upload);
        server.on("/gps/sys/setuser.insert.do", r -> {
            JsonObject device = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                device.addProperty(e.getKey().replace("setuserView.", ""), e.getValue());
            }
            store.devices.add(device);
            return obj("returnResult", 1);
        });
        server.on("/files/*", r -> {
            String path = r.path.substring("/files/".length());
            byte[] data = store.files.get(path);
            if (data == null) {
                r.status = 404;
                return "";
            }
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            r.contentType = ext.equals("png") ? "image/png" : ext.startsWith("jp") ? "image/jpeg"
                    : ext.equals("apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            return data;
        });
        server.on("/weather", r -> {
            for (JsonObject city : store.weather.values()) {
                if (str(city, "woeid").equals(r.p("woeid")) || str(city, "city").equals(r.p("woeid"))) {
                    return city;
                }
            }
            r.status = 404;
            return obj("error", "unknown woeid");
        });
        server.on("/index.php", this::landingPage);
    }

    interface Change {
        void apply(User u) throws Exception;
    }

    /** The write calls of the web app: the user is named by loginName; the app ignores the answer. */
    private Object withUser(Req r, Change change) throws Exception {
        User u = store.userByAccount(r.p("loginName"));
        if (u == null) {
            return obj("returnResult", 0);
        }
        change.apply(u);
        return obj("returnResult", 1);
    }

    /** Keeps an uploaded file under upload/&lt;dir&gt;/ and gives its relative path (no "_", the callers split on it). */
    static String keep(Store store, String dir, Req.Upload file) {
        String name = file.fileName;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).replaceAll("[^A-Za-z0-9]", "") : "";
        String path = "upload/" + dir.replaceAll("[^A-Za-z0-9]", "") + "/" + store.newId() + (ext.isEmpty() ? "" : "." + ext);
        store.files.put(path, file.data);
        return path;
    }

    /** H1: a picture of type 1 ID card, 2 driving or business licence, 3 vehicle licence, 4 qualification. */
    private Object upload(Req r) {
        Req.Upload file = r.files.get("file");
        if (file == null || file.data.length == 0) {
            return obj("state", "0", "result", "");
        }
        return obj("state", "1", "result", keep(store, "type" + r.p("type"), file));
    }

    /** D2: the codes of a city (or, for the municipalities, of the province) by name. */
    private Object cityInfo(Req r) {
        String name = r.p("name");
        for (JsonElement p : store.cityTree.getAsJsonArray("chirdents")) {
            JsonObject province = p.getAsJsonObject();
            if (str(province, "name").equals(name)) {
                return obj("code", str(province, "code"), "parentId", "0", "name", name);
            }
            for (JsonElement c : province.getAsJsonArray("chirdents")) {
                if (str(c.getAsJsonObject(), "name").equals(name)) {
                    return obj("code", str(c.getAsJsonObject(), "code"), "parentId", str(province, "code"), "name", name);
                }
            }
        }
        r.status = 404;
        return obj("code", "", "parentId", "");
    }

    /** D3: type 4 lists the drivers nearest to the point; types 0-3 reach every other driver's message centre. */
    private Object saveSos(Req r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.p("sos.lat"));
            lng = Double.parseDouble(r.p("sos.lng"));
        } catch (NumberFormatException e) {
            lat = lng = Double.NaN;
        }
        String me = r.p("sos.createMan");
        if ("4".equals(r.p("sos.sosType"))) {
            List<User> near = new ArrayList<>();
            for (User u : store.users.values()) {
                if (!u.account.equals(me) && !Double.isNaN(u.lat) && !Double.isNaN(lat)) {
                    near.add(u);
                }
            }
            final double la = lat, ln = lng;
            near.sort((a, b) -> Double.compare(Store.distance(la, ln, a.lat, a.lng), Store.distance(la, ln, b.lat, b.lng)));
            List<JsonElement> rows = new ArrayList<>();
            for (User u : near.subList(0, Math.min(20, near.size()))) {
                String name = !u.userName.isEmpty() ? u.userName : u.driverName.isEmpty() ? null : u.driverName;
                rows.add(obj("userName", name, "loginName", u.account,
                        "baiduApiDistance", Math.round(Store.distance(lat, lng, u.lat, u.lng))));
            }
            return obj("userInfo", arr(rows));
        }
        JsonObject sos = new JsonObject();
        for (String key : new String[]{"createMan", "createTime", "lat", "lng", "locationDetail", "imagePaths", "problem", "sosType"}) {
            sos.addProperty(key, r.p("sos." + key));
        }
        store.sos.add(sos);
        int pushType = "1".equals(r.p("sos.sosType")) ? 5051 : "2".equals(r.p("sos.sosType")) ? 5052 : 5053;
        for (User u : store.users.values()) {
            if (!u.account.equals(me)) {
                store.addPushRecord(u.account, pushType, obj("createTime", r.p("sos.createTime"), "sosInfo", sos.toString()));
            }
        }
        return obj("returnResult", 1);
    }

    /** D9: the account's message centre, newest first, 10 to a page. */
    private Object pushRecords(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : store.pushRecords) {
            if (str(p, "account").equals(r.p("account"))) {
                mine.add(0, p);
            }
        }
        mine.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject p : DeliverRoutes.page(mine, r.p("page.pageNo"), 10)) {
            rows.add(obj("createTime", num(p, "createTime"), "pushType", num(p, "pushType"), "pushDetail", str(p, "pushDetail")));
        }
        return obj("rows", arr(rows), "pageNo", DeliverRoutes.pageNo(r.p("page.pageNo")), "totalPage", (mine.size() + 9) / 10);
    }

    /** The coupon landing page of the coupon screens (one coupon by id, a category, or all), and the partner page. */
    private Object landingPage(Req r) {
        r.contentType = "text/html;charset=UTF-8";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>优惠券</title></head><body>");
        User u = store.user(r.p("userId"));
        if (u != null) {
            html.append("<p>").append(u.driverName.isEmpty() ? u.account : u.driverName).append("，欢迎使用加油服务</p>");
        }
        for (JsonObject c : store.coupons) {
            if ((r.p("id").isEmpty() || str(c, "GoodsID").equals(r.p("id"))) && (r.p("cat").isEmpty() || str(c, "Cid").equals(r.p("cat")))) {
                html.append("<div><img src=\"").append(r.fileUrl(str(c, "Pic"))).append("\"><h3>").append(str(c, "Title"))
                        .append("</h3><p>券后价 ").append(str(c, "Price")).append(" 元，优惠 ").append(str(c, "Quan_price"))
                        .append(" 元</p><p>").append(str(c, "Introduce")).append("</p></div>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
