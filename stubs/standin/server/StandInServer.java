/*
 * Stand-in for the app's server (the host behind cn.syvavik.service.UrlMgr.Server), which can't be
 * had. A small working replacement on 127.0.0.1: it answers the paths the app posts to from an
 * in-memory store seeded from stubs/standin/server/seed.json (system property ssxh.seed), and
 * computes every answer from the store and the request (form or multipart fields, the page or id in
 * the last path segment, the session in the form field sessionId). A GET answers a kept upload or a
 * seed picture, or the chain file PDF (ChainApi.PDF).
 *
 * Project-detail view quota: an account that is not certified (approvalStatus other than "3") may
 * open QUOTA = 5 different project details (re-opening one already seen, or its own, is free); every
 * further project answers code "0" with message "用户请求超出次数限制!".
 *
 * Start: `main` (runs until killed; address from -Dssxh.server, default http://127.0.0.1:18765), or
 * ensureStarted() from tests. Test/run-only paths, outside the app's paths: GET /standin/outbox?to=
 * (what was last 'sent' to a mobile or e-mail address) and POST /standin/reset (re-seed the store).
 * Each family of paths lives in its own *Api class and is registered by one line in registerAll().
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Different projects an uncertified account may open before the quota answer. */
    public static final int QUOTA = 5;
    static final String API = "/yuanqu-api/api/";

    interface Handler {
        Reply handle(Req r) throws Exception;
    }

    private static final class Route {
        final String path, classes;
        final Handler handler;

        Route(String path, String classes, Handler handler) {
            this.path = path;
            this.classes = classes;
            this.handler = handler;
        }
    }

    private static final Map<String, Route> EXACT = new LinkedHashMap<String, Route>();
    private static final List<Route> PREFIX = new ArrayList<Route>();
    private static HttpServer http;

    private StandInServer() {
    }

    static void registerAll() {
        AccountsApi.register();
        DictionariesApi.register();
        UploadsApi.register();
        ProjectsApi.register();
        InvestorsApi.register();
        ActivitiesApi.register();
        TrackingApi.register();
        MessagesApi.register();
        CardsApi.register();
        FriendsApi.register();
        RedpointApi.register();
        RecruitmentApi.register();
        PartnersApi.register();
        ChainApi.register();
        CapitalApi.register();
        QaApi.register();
        VnextApi.register();
        MiscApi.register();
    }

    /**
     * Registers a handler. A path not starting with "/" is under /yuanqu-api/api/. A path ending in
     * "/" matches every path that starts with it (its last segment is a page or an id). classes names
     * the response classes of cn.syvavik.service.response (comma separated) whose fields shape the
     * answer.
     */
    static void route(String path, String classes, Handler h) {
        String full = path.startsWith("/") ? path : API + path;
        Route r = new Route(full, classes, h);
        if (full.endsWith("/")) {
            PREFIX.add(r);
        } else {
            EXACT.put(full, r);
        }
    }

    public static void main(String[] args) throws Exception {
        start(port());
        System.out.println("[standin] serving on http://127.0.0.1:" + port() + " (seed " + Store.seedPath() + ")");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; a port already bound (an earlier class loader's copy) counts as running. */
    public static synchronized void ensureStarted() {
        if (http != null) {
            return;
        }
        int port = port();
        if (!free(port)) {
            return;
        }
        try {
            start(port);
        } catch (IOException e) {
            if (free(port)) {
                throw new IllegalStateException("stand-in server could not start on port " + port, e);
            }
        }
    }

    static int port() {
        URI u = URI.create(System.getProperty("ssxh.server", "http://127.0.0.1:18765"));
        return u.getPort() > 0 ? u.getPort() : 80;
    }

    private static boolean free(int port) {
        try (ServerSocket s = new ServerSocket()) {
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress("127.0.0.1", port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static synchronized void start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        if (EXACT.isEmpty()) {
            registerAll();
        }
        Store.get();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        s.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread so that the server's dispatcher thread is a daemon too and
        // never keeps a test JVM alive; main() keeps its own JVM running.
        Thread starter = new Thread(s::start, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http = s;
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body);
            Store store = Store.get();
            if (path.startsWith("/standin/")) {
                standin(ex, r, store);
                return;
            }
            if ("GET".equals(r.method)) {
                byte[] content;
                String[] type = new String[1];
                synchronized (store) {
                    content = path.equals(ChainApi.PDF) ? ChainApi.pdf(r) : store.file(path, type);
                    if (path.equals(ChainApi.PDF)) {
                        type[0] = "application/pdf";
                    }
                }
                if (content != null) {
                    send(ex, 200, type[0], content);
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Route route = find(path);
            Reply reply;
            if (route == null) {
                System.err.println("[standin] no handler for " + path);
                reply = Reply.fail("未实现的接口: " + path);
            } else {
                synchronized (store) {
                    try {
                        reply = route.handler.handle(r);
                    } catch (Reply.Fail f) {
                        reply = f.reply;
                    }
                }
            }
            String json = reply.toJson(route == null ? "" : route.classes, path);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void standin(HttpExchange ex, Req r, Store store) throws IOException {
        JsonObject out;
        synchronized (store) {
            if (r.path.equals("/standin/reset")) {
                store.reset();
                out = new JsonObject();
                out.addProperty("reset", "ok");
            } else if (r.path.equals("/standin/outbox")) {
                JsonObject m = store.outbox.get(r.get("to"));
                out = m == null ? new JsonObject() : m;
            } else {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Route find(String path) {
        Route r = EXACT.get(path);
        if (r != null) {
            return r;
        }
        Route best = null;
        for (Route p : PREFIX) {
            if (path.startsWith(p.path) && (best == null || p.path.length() > best.path.length())) {
                best = p;
            }
        }
        if (best == null && path.endsWith("/")) {
            return EXACT.get(path.substring(0, path.length() - 1));
        }
        return best;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream os = ex.getResponseBody();
        os.write(data);
        os.close();
    }
}
