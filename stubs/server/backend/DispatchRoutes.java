package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInServer.Route;
import backend.Store.User;

import static backend.Store.obj;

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
}
