/* Stand-in for the app's back-end servers (driver REST, dispatcher, wlggpt web app, gps, files, IM): one program
 * on one port, answers computed from an in-memory store seeded from stubs/server/seed.json. */
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in back end. Tests start it in process with {@code new StandInServer(port).start()}, read
 * {@link #store()} (e.g. {@code store().smsCode(mobile)}), and {@link #stop()} it. Each route family registers its
 * paths with {@link #on} from its own class, constructed in the constructor below.
 */
public class StandInServer {

    /** Answers one request: a JsonElement or String (sent as JSON/text), byte[] (sent raw), or null (empty). */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Store store;
    /** the IM server's state (friends, requests, groups) */
    public final ImRoutes im;
    private final HttpServer server;
    private ExecutorService executor;

    public StandInServer(int port) throws IOException {
        this(port, defaultSeed());
    }

    public StandInServer(int port, Path seed) throws IOException {
        store = new Store(seed);
        server = bind(port);
        server.createContext("/", this::serve);
        new DeliverRoutes(this);
        new DispatchRoutes(this);
        new WebRoutes(this);
        im = new ImRoutes(this);
    }

    /** Waits while another test run on this machine holds the port, up to five minutes. */
    private static HttpServer bind(int port) throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (tries >= 600) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    /** Registers a route for an exact path, or for every path under it when the path ends with "*". */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public StandInServer start() {
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    /**
     * Stops once no request has been answered for half a second (ten seconds at most), so that the calls a test's
     * screens still make end before the next test sets up the app: a result that reaches the main thread then
     * would run while the app has no ActivityThread.
     */
    public void stop() {
        long end = System.currentTimeMillis() + 10000;
        synchronized (this) {
            while ((busy > 0 || System.currentTimeMillis() - lastAnswer < 500) && System.currentTimeMillis() < end) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    private Route find(String path) {
        Route r = routes.get(path);
        String longest = "";
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (r == null && k.endsWith("*") && path.startsWith(k.substring(0, k.length() - 1)) && k.length() > longest.length()) {
                longest = k;
            }
        }
        return r != null ? r : routes.get(longest);
    }

    /** requests being answered, and when the last one was */
    private int busy;
    private long lastAnswer;

    private void serve(HttpExchange ex) throws IOException {
        synchronized (this) {
            busy++;
        }
        try {
            answer(ex);
        } finally {
            synchronized (this) {
                busy--;
                lastAnswer = System.currentTimeMillis();
            }
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        byte[] out;
        int status;
        String type;
        try {
            Req req = new Req(ex);
            Route route = find(req.path);
            Object body;
            if (route == null) {
                req.status = 404;
                body = "{\"state\":404,\"attach_text\":\"no such path: " + req.path + "\"}";
            } else {
                synchronized (store) {
                    body = route.handle(req);
                }
            }
            status = req.status;
            if (body instanceof byte[]) {
                out = (byte[]) body;
                type = req.contentType != null ? req.contentType : "application/octet-stream";
            } else {
                String text = body == null ? "" : body instanceof JsonElement ? body.toString() : (String) body;
                out = text.getBytes(StandardCharsets.UTF_8);
                type = req.contentType != null ? req.contentType : "application/json;charset=UTF-8";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = ("{\"state\":500,\"attach_text\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** seed.json beside this program's sources: from the project root, or found from the compiled classes. */
    static Path defaultSeed() {
        Path p = Paths.get("stubs/server/seed.json");
        if (Files.exists(p)) {
            return p;
        }
        try {
            Path classes = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.getParent().getParent().resolve("stubs/server/seed.json");
        } catch (Exception e) {
            return p;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StandInServer(port).start();
        System.out.println("[stand-in server] listening on http://127.0.0.1:" + port + "/");
        int smtpPort = args.length > 1 ? Integer.parseInt(args[1]) : 2525;
        new SmtpListener(smtpPort).start();
        System.out.println("[stand-in smtp] listening on 127.0.0.1:" + smtpPort);
    }
}
