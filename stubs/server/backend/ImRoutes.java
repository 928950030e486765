// Stand-in back end: the IM server (/api/).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import backend.Store.User;

import static backend.Store.obj;

/**
 * The IM server under /api/ (the IM module's Retrofit base URL): users, friends in categories, friend requests,
 * groups with members and categories, nearby groups, contacts and route groups. Every answer is the envelope
 * {errorCode, message, returnObject}, errorCode 0 meaning success and 1003 an empty friend or group list.
 */
public class ImRoutes {
    static final String[] FRIEND_TYPES = {"我的好友", "车友", "客服", "货主"};
    /** group categories 3 and 4 hold the exclusive and the route groups, which the group list leaves out */
    static final String[] GROUP_TYPES = {"我创建的群", "我加入的群", "专属群", "同行群"};

    /** A group; type 1 is an ordinary group, 3 a user's exclusive group, 4 a route group. */
    public static class Group {
        public String id;
        public String name;
        public String owner;
        public int type;
        public String route = "";
        public double lat = Double.NaN;
        public double lng = Double.NaN;
        public long active;
        /** member id → the category the member lists the group under */
        public final Map<String, Integer> members = new LinkedHashMap<>();
    }

    private final Store store;
    /** user id → (friend id → category) */
    public final Map<String, Map<String, Integer>> friends = new LinkedHashMap<>();
    /** user id → (friend id → remark) */
    public final Map<String, Map<String, String>> remarks = new LinkedHashMap<>();
    /** friend requests: {id, to, friendId (the requester), friendName, title, status} */
    public final List<JsonObject> requests = new ArrayList<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    /** users that have fetched a chat token */
    public final Set<String> online = new LinkedHashSet<>();

    ImRoutes(StandInServer server) {
        store = server.store();
        String a = "/api/";
        server.on(a + "user/getToken.do", this::token);
        server.on(a + "user/getOne.do", r -> withUser(r, "userId", u -> ok(friend(u, r, u.id))));
        server.on(a + "user/getInfo.do", r -> withUser(r, "friendId", f -> ok(friend(f, r, r.p("userId")))));
        server.on(a + "user/setRemarks.do", r -> withUser(r, "friendId", f -> {
            map(remarks, r.p("userId")).put(f.id, r.p("remarks"));
            return ok(friend(f, r, r.p("userId")));
        }));
        server.on(a + "user/updateUserInfo.do", r -> withUser(r, "userId", u -> {
            u.userName = r.p("userName");
            u.headImg = r.p("headImg");
            return ok(friend(u, r, u.id));
        }));
        server.on(a + "friend/getFriends.do", this::friendList);
        server.on(a + "friend/getGroupedFriends.do", this::groupedFriends);
        server.on(a + "friend/search.do", this::search);
        server.on(a + "contact/check.do", this::check);
        server.on(a + "friend/add.do", this::add);
        server.on(a + "friend/agree.do", this::agree);
        server.on(a + "friend/isFriends.do", r -> withUser(r, "friendId", f -> isFriend(r.p("userId"), f.id)
                ? ok(friend(f, r, r.p("userId"))) : fail(1, "对方已不是您的好友")));
        server.on(a + "friend/delete.do", r -> {
            map(friends, r.p("userId")).remove(r.p("friendId"));
            map(friends, r.p("friendId")).remove(r.p("userId"));
            return done();
        });
        server.on(a + "friend/setFriendType.do", r -> {
            if (!isFriend(r.p("userId"), r.p("friendId"))) {
                return fail(1, "对方不是您的好友");
            }
            map(friends, r.p("userId")).put(r.p("friendId"), Integer.parseInt(r.p("friendType")));
            return done();
        });
        server.on(a + "msg/getMsgs.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : requests) {
                if (m.get("to").getAsString().equals(r.p("userId"))) {
                    list.add(m);
                }
            }
            return ok(list);
        });
        server.on(a + "msg/delete.do", r -> {
            List<String> ids = split(r.p("msgIds"));
            requests.removeIf(m -> m.get("to").getAsString().equals(r.p("userId")) && ids.contains(m.get("id").getAsString()));
            return done();
        });
        server.on(a + "group/create.do", this::create);
        server.on(a + "group/getGroups.do", this::groupList);
        server.on(a + "group/getGroupTypes.do", this::groupTypes);
        server.on(a + "group/getOne.do", r -> withGroup(r, g -> ok(group(g, r.p("userId")))));
        server.on(a + "group/isIngroup.do", r -> withGroup(r, g -> g.members.containsKey(r.p("userId"))
                ? ok(group(g, r.p("userId"))) : fail(1, "您已不在该群组")));
        server.on(a + "group/getGroupMembers.do", r -> withGroup(r, g -> {
            JsonArray list = new JsonArray();
            for (String id : g.members.keySet()) {
                list.add(friend(store.user(id), r, r.p("userId")));
            }
            return ok(list);
        }));
        server.on(a + "group/edit.do", r -> asOwner(r, g -> {
            g.name = r.p("groupName");
            return done();
        }));
        server.on(a + "friend/invite.do", r -> withGroup(r, g -> {
            if (!g.members.containsKey(r.p("userId"))) {
                return fail(1, "您已不在该群组");
            }
            for (String id : split(r.p("friendIds"))) {
                if (store.user(id) != null && !g.members.containsKey(id)) {
                    g.members.put(id, 2);
                }
            }
            return done();
        }));
        server.on(a + "group/kickOut.do", r -> asOwner(r, g -> g.owner.equals(r.p("memberId"))
                ? fail(1, "不能移除群主") : g.members.remove(r.p("memberId")) == null ? fail(1, "该用户不在群组中") : done()));
        server.on(a + "group/join.do", r -> withGroup(r, g -> {
            if (!g.members.containsKey(r.p("userId"))) {
                g.members.put(r.p("userId"), 2);
            }
            return ok(group(g, r.p("userId")));
        }));
        server.on(a + "group/quit.do", r -> withGroup(r, g -> g.owner.equals(r.p("userId"))
                ? fail(1, "群主不能退出群组，请解散群组") : g.members.remove(r.p("userId")) == null ? fail(1, "您已不在该群组") : done()));
        server.on(a + "group/dismiss.do", r -> asOwner(r, g -> {
            groups.remove(g.id);
            return done();
        }));
        server.on(a + "group/setGroupType.do", r -> withGroup(r, g -> {
            if (!g.members.containsKey(r.p("userId"))) {
                return fail(1, "您已不在该群组");
            }
            g.members.put(r.p("userId"), Integer.parseInt(r.p("groupType")));
            return done();
        }));
        server.on(a + "group/uploadActive.do", r -> withGroup(r, g -> {
            g.active += Long.parseLong(r.p("active"));
            return done();
        }));
        server.on(a + "group/getNearbyGroups.do", this::nearby);
        server.on(a + "group/together.do", r -> withUser(r, "userId", u -> {
            Group g = routeGroup(r.p("fromCity"), r.p("toCity"), true);
            g.members.put(u.id, 4);
            return ok(group(g, u.id));
        }));
        server.on(a + "group/quitTogether.do", r -> withUser(r, "userId", u -> {
            Group g = routeGroup(r.p("fromCity"), r.p("toCity"), false);
            if (g == null || g.members.remove(u.id) == null) {
                return fail(1, "您不在该同行群组");
            }
            return ok(group(g, u.id));
        }));
    }

    private interface UserAction {
        Object run(User u) throws Exception;
    }

    private interface GroupAction {
        Object run(Group g) throws Exception;
    }

    private Object withUser(Req r, String param, UserAction action) throws Exception {
        User u = store.user(r.p(param));
        return u == null ? fail(1, "用户不存在") : action.run(u);
    }

    private Object withGroup(Req r, GroupAction action) throws Exception {
        Group g = groups.get(r.p("groupId"));
        return g == null ? fail(1, "群组不存在") : action.run(g);
    }

    private Object asOwner(Req r, GroupAction action) throws Exception {
        return withGroup(r, g -> g.owner.equals(r.p("userId")) ? action.run(g) : fail(1, "只有群主可以操作"));
    }

    /** The chat token, the caller's numeric id and exclusive group, made on the first call. */
    private Object token(Req r) throws Exception {
        return withUser(r, "userId", u -> {
            Group g = null;
            for (Group x : groups.values()) {
                if (x.type == 3 && x.owner.equals(u.id)) {
                    g = x;
                }
            }
            if (g == null) {
                g = newGroup(u, name(u) + "的老友群", 3);
                g.members.put(u.id, 3);
            }
            online.add(u.id);
            return ok(obj("id", Integer.parseInt(u.id), "token", u.id + "." + UUID.randomUUID().toString().replace("-", ""),
                    "group", group(g, u.id)));
        });
    }

    private Object friendList(Req r) {
        JsonArray list = new JsonArray();
        for (String id : map(friends, r.p("userId")).keySet()) {
            list.add(friend(store.user(id), r, r.p("userId")));
        }
        return list.size() == 0 ? fail(1003, "") : ok(list);
    }

    private Object groupedFriends(Req r) {
        JsonArray types = new JsonArray();
        for (int t = 1; t <= FRIEND_TYPES.length; t++) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> e : map(friends, r.p("userId")).entrySet()) {
                if (e.getValue() == t) {
                    list.add(friend(store.user(e.getKey()), r, r.p("userId")));
                }
            }
            types.add(obj("name", FRIEND_TYPES[t - 1], "friendType", t, "friends", list));
        }
        return ok(types);
    }

    /** Users whose phone number or name holds the text, the caller left out, one page. */
    private Object search(Req r) {
        List<JsonElement> found = new ArrayList<>();
        String text = r.p("mobile").trim();
        for (User u : store.users.values()) {
            if (!text.isEmpty() && !u.id.equals(r.p("userId")) && (u.account.contains(text) || name(u).contains(text))) {
                found.add(friend(u, r, r.p("userId")));
            }
        }
        int size = Integer.parseInt(r.p("pageSize")), from = (Integer.parseInt(r.p("pageIndex")) - 1) * size;
        return ok(Store.arr(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))));
    }

    /** The registered users among the given phone numbers. */
    private Object check(Req r) {
        JsonArray list = new JsonArray();
        for (String mobile : split(r.p("mobile"))) {
            User u = store.userByAccount(mobile);
            if (u != null && !u.id.equals(r.p("userId"))) {
                list.add(friend(u, r, r.p("userId")));
            }
        }
        return ok(list);
    }

    private Object add(Req r) throws Exception {
        return withUser(r, "friendId", f -> {
            User me = store.user(r.p("userId"));
            if (me == null || me.id.equals(f.id)) {
                return fail(1, "不能添加自己为好友");
            }
            if (isFriend(me.id, f.id)) {
                return fail(1, "对方已是您的好友");
            }
            if (pending(f.id, me.id) == null) {
                requests.add(obj("id", store.newId(), "to", f.id, "friendId", me.id, "friendName", name(me),
                        "title", name(me) + "请求添加您为好友", "status", 0));
            }
            return done();
        });
    }

    /** Accepts the request that friendId sent: both become friends, each in the other's exclusive group. */
    private Object agree(Req r) {
        JsonObject m = pending(r.p("userId"), r.p("friendId"));
        if (m == null) {
            return fail(1, "没有该好友申请");
        }
        m.addProperty("status", 1);
        String me = r.p("userId"), other = r.p("friendId");
        map(friends, me).put(other, 1);
        map(friends, other).put(me, 1);
        for (Group g : groups.values()) {
            if (g.type == 3 && (g.owner.equals(me) || g.owner.equals(other))) {
                g.members.put(g.owner.equals(me) ? other : me, 3);
            }
        }
        return done();
    }

    private Object create(Req r) throws Exception {
        return withUser(r, "userId", u -> {
            if (r.p("groupName").trim().isEmpty()) {
                return fail(1, "群名称不能为空");
            }
            Group g = newGroup(u, r.p("groupName"), 1);
            for (String id : split(r.p("members"))) {
                if (store.user(id) != null) {
                    g.members.put(id, id.equals(u.id) ? 1 : 2);
                }
            }
            g.members.put(u.id, 1);
            return ok(group(g, u.id));
        });
    }

    private Object groupList(Req r) {
        JsonArray list = new JsonArray();
        for (Group g : groups.values()) {
            if (g.members.containsKey(r.p("userId"))) {
                list.add(group(g, r.p("userId")));
            }
        }
        return list.size() == 0 ? fail(1003, "") : ok(list);
    }

    private Object groupTypes(Req r) {
        JsonArray types = new JsonArray();
        for (int t = 1; t <= GROUP_TYPES.length; t++) {
            JsonArray list = new JsonArray();
            for (Group g : groups.values()) {
                Integer type = g.members.get(r.p("userId"));
                if (type != null && type == t) {
                    list.add(group(g, r.p("userId")));
                }
            }
            types.add(obj("title", GROUP_TYPES[t - 1], "groupType", t, "groups", list));
        }
        return ok(types);
    }

    /** Ordinary groups made within the radius (m) of the point, nearest first, one page. */
    private Object nearby(Req r) {
        double lat = Double.parseDouble(r.p("latitude")), lng = Double.parseDouble(r.p("longitude"));
        double radius = Double.parseDouble(r.p("radius"));
        List<Group> found = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.type == 1 && !Double.isNaN(g.lat) && Store.distance(lat, lng, g.lat, g.lng) <= radius) {
                found.add(g);
            }
        }
        found.sort((x, y) -> Double.compare(Store.distance(lat, lng, x.lat, x.lng), Store.distance(lat, lng, y.lat, y.lng)));
        int size = Integer.parseInt(r.p("pageSize")), from = (Integer.parseInt(r.p("pageIndex")) - 1) * size;
        JsonArray list = new JsonArray();
        for (Group g : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            list.add(group(g, r.p("userId")));
        }
        return ok(list);
    }

    private Group routeGroup(String from, String to, boolean make) {
        for (Group g : groups.values()) {
            if (g.type == 4 && g.route.equals(from + "-" + to)) {
                return g;
            }
        }
        if (!make) {
            return null;
        }
        Group g = new Group();
        g.id = store.newId();
        g.name = from + "-" + to + "同行群";
        g.owner = "";
        g.type = 4;
        g.route = from + "-" + to;
        groups.put(g.id, g);
        return g;
    }

    private Group newGroup(User owner, String name, int type) {
        Group g = new Group();
        g.id = store.newId();
        g.name = name;
        g.owner = owner.id;
        g.type = type;
        g.lat = owner.lat;
        g.lng = owner.lng;
        groups.put(g.id, g);
        return g;
    }

    private JsonObject pending(String to, String from) {
        for (JsonObject m : requests) {
            if (m.get("to").getAsString().equals(to) && m.get("friendId").getAsString().equals(from)
                    && m.get("status").getAsInt() == 0) {
                return m;
            }
        }
        return null;
    }

    private boolean isFriend(String userId, String friendId) {
        return map(friends, userId).containsKey(friendId);
    }

    /** A user as the viewer sees them: remark, category, request status and friendship. */
    private JsonObject friend(User u, Req r, String viewer) {
        Integer type = map(friends, viewer).get(u.id);
        int status = type != null ? 2 : pending(u.id, viewer) != null ? 1 : 0;
        String remark = map(remarks, viewer).get(u.id);
        return obj("id", Integer.parseInt(u.id), "userId", u.id, "userName", name(u), "nickname", remark == null ? "" : remark,
                "headImg", r.fileUrl(u.headImg), "mobile", u.account, "onlineStatus", online.contains(u.id) ? 0 : 1,
                "friendType", type == null ? 0 : type, "status", status, "userType", 0, "myFriend", type != null ? 1 : 0);
    }

    private static JsonObject group(Group g, String viewer) {
        return obj("id", g.id, "groupName", g.name, "groupOwner", g.owner, "isGroupOwner", g.owner.equals(viewer), "type", g.type);
    }

    private static String name(User u) {
        return u.userName == null || u.userName.isEmpty() ? u.account : u.userName;
    }

    private static <V> Map<String, V> map(Map<String, Map<String, V>> maps, String key) {
        return maps.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) {
                items.add(s.trim());
            }
        }
        return items;
    }

    static JsonObject ok(JsonElement returnObject) {
        return obj("errorCode", 0, "message", "", "returnObject", returnObject);
    }

    static JsonObject done() {
        return ok(obj("flag", true));
    }

    static JsonObject fail(int code, String message) {
        return obj("errorCode", code, "message", message, "returnObject", null);
    }
}
