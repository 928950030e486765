// Stand-in back end: the in-memory store, seeded from stubs/server/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The in-memory store of the stand-in back end, shared by every route family. It is seeded from seed.json (the data
 * other parties own) and changed by the requests. Handlers run one at a time, holding this object's lock.
 */
public class Store {

    /** One account, shared by every logical server: server A's driver, server B's user (loginName = account), and
     * the IM user (IM userId = id). */
    public static class User {
        public String id;
        public String account;
        public String password;
        /** true once registered with server A (registerDriver); server B may know the phone before */
        public boolean driver;
        public String driverName = "";
        /** relative path of a stored file, or an absolute URL */
        public String headImg = "";
        /** OFFLINE, EXPROESSLINE or SPECIALLINE */
        public String onLineStatus = "OFFLINE";
        public boolean busyStatus;
        public String userRating = "5.0";
        public int platformRating = 1;
        /** server B: "5" until the profile is submitted, then "0" */
        public String userState = "5";
        public String isEnOrPo = "";
        public String isEnOrPoName = "";
        public String userRegType = "";
        public String userName = "";
        public double lat = Double.NaN;
        public double lng = Double.NaN;
        public String locationStr = "";
        public String pushClientId = "";
        /** the points history, newest last: {flowId, flowDesc, flowSource, flowType, flowNum, createTime} */
        public final List<JsonObject> points = new ArrayList<>();
        /** profile data sent for verification (ID card, licences, company) */
        public final JsonObject profile = new JsonObject();
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** access token → user id */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** mobile → the last SMS code sent to it */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** stored files by relative path (uploads) */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    // server A
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<JsonObject> changes = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<JsonObject> coupons = new ArrayList<>();
    public JsonObject appVersion;
    // server B
    public final List<JsonObject> truckTypes = new ArrayList<>();
    public final List<JsonObject> trucks = new ArrayList<>();
    public final List<JsonObject> bales = new ArrayList<>();
    public final List<JsonObject> buyOrders = new ArrayList<>();
    public final List<JsonObject> crashReports = new ArrayList<>();
    // wlggpt, gps, weather
    public JsonObject cityTree;
    public final List<JsonObject> pushRecords = new ArrayList<>();
    public final List<JsonObject> sos = new ArrayList<>();
    public final List<JsonObject> devices = new ArrayList<>();
    public final Map<String, JsonObject> weather = new LinkedHashMap<>();

    private long nextId = 1000;
    private final Random random = new Random();

    public Store(Path seed) throws IOException {
        JsonObject s;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            s = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.account = str(o, "account");
            u.password = str(o, "password");
            u.driver = true;
            u.driverName = str(o, "driverName");
            u.userName = u.driverName;
            u.onLineStatus = str(o, "onLineStatus");
            u.userState = str(o, "userState");
            u.lat = o.get("lat").getAsDouble();
            u.lng = o.get("lng").getAsDouble();
            u.locationStr = str(o, "locationStr");
            users.put(u.id, u);
            nextId = Math.max(nextId, Long.parseLong(u.id) + 1);
        }
        addAll(orders, s, "orders");
        addAll(messages, s, "messages");
        addAll(banners, s, "banners");
        addAll(coupons, s, "coupons");
        addAll(truckTypes, s, "truckTypes");
        addAll(trucks, s, "trucks");
        addAll(bales, s, "bales");
        addAll(buyOrders, s, "buyOrders");
        addAll(pushRecords, s, "pushRecords");
        appVersion = s.getAsJsonObject("appVersion");
        files.put(str(appVersion, "downloadURL"), releasePackage(appVersion));
        cityTree = s.getAsJsonObject("cityTree");
        for (JsonElement e : s.getAsJsonArray("weather")) {
            weather.put(str(e.getAsJsonObject(), "woeid"), e.getAsJsonObject());
        }
    }

    /** The package file of a release (the build system is not rebuilt): a zip naming the version it carries. */
    static byte[] releasePackage(JsonObject version) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/version"));
            zip.write((str(version, "versionName") + " " + str(version, "versionCode")).getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static void addAll(List<JsonObject> to, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            to.add(e.getAsJsonObject());
        }
    }

    /** A new id, unique across the store. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    public User userByAccount(String account) {
        for (User u : users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    /** Adds an account known by its phone number, not yet a driver of server A. */
    public User addUser(String account) {
        User u = new User();
        u.id = newId();
        u.account = account;
        users.put(u.id, u);
        return u;
    }

    public String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** The SMS gateway is not rebuilt: the code is printed and kept here. */
    public String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The last SMS code sent to this mobile, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** A record of the message centre (D9) for an account; the detail travels as JSON text. */
    public void addPushRecord(String account, int pushType, JsonObject detail) {
        pushRecords.add(obj("account", account, "createTime", System.currentTimeMillis(), "pushType", pushType,
                "pushDetail", detail.toString()));
    }

    // JSON helpers used by the route families

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static long num(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Builds an object from name, value pairs (values: JsonElement, String, Number, Boolean or null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    public static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** Distance in metres between two points given in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
