/*
 * Stand-in for the app's backend server (not the real service): a small HTTP program that keeps
 * its state in memory and answers every URL the app posts to as the app parses it:
 * {"status":"true"|"false","error":"…","data":…}. Routes come from the area classes listed in
 * the constructor. Paths under "test/" are for tests only (reset, codes sent by SMS, payments).
 * Start: mvn -q test-compile exec:java   (port: -Dcaldenex.port, default 18080, loopback only)
 */
package com.caldenex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Backend {
    /** The port: -Dcaldenex.port (a test run reserves a free one, so runs side by side do not meet), else 18080. */
    public static final int DEFAULT_PORT = Integer.getInteger("caldenex.port", 18080);

    /** One route: the form parameters in, the answer's data out (object, array, text, boolean). */
    public interface Route {
        Object handle(Map<String, String> p) throws Refusal;
    }

    /** An answer with status "false" and this error text. */
    public static class Refusal extends Exception {
        public Refusal(String error) {
            super(error);
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    public final Store store = new Store();
    private HttpServer server;

    public Backend() {
        new TestRoutes().register(this);
        new AccountRoutes().register(this);
        new CertificationRoutes().register(this);
        new SearchRoutes().register(this);
        new OrdersRoutes().register(this);
        new WalletRoutes().register(this);
        new CoursesRoutes().register(this);
        new CommentsRoutes().register(this);
        new LiveRoutes().register(this);
        new VideoRoutes().register(this);
        new SettingsRoutes().register(this);
        new StartRoutes().register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        System.out.println("[backend] listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts a backend on the default port unless one already listens there (tests share it). */
    public static void ensureRunning() throws IOException {
        try {
            new Backend().start(DEFAULT_PORT);
        } catch (BindException alreadyRunning) {
            // another test class of this JVM started it
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        // From the raw text: a path starting "//" would otherwise be read as a host name.
        String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceFirst("^/", "");
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        byte[] file = store.files.get(path);
        if (file != null) {
            send(ex, 200, "application/octet-stream", file);
            return;
        }
        Route route = routes.get(path);
        if (route == null) {
            send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (type != null && !type.startsWith("application/x-www-form-urlencoded") && body.length > 0) {
            p.put("_body", new String(java.util.Base64.getEncoder().encode(body), StandardCharsets.UTF_8));
            p.put("_type", type);
        }
        JsonObject answer = new JsonObject();
        synchronized (store) {
            try {
                Object data = route.handle(p);
                answer.addProperty("status", "true");
                answer.addProperty("error", "");
                answer.add("data", gson.toJsonTree(data));
            } catch (Refusal r) {
                answer.addProperty("status", "false");
                answer.addProperty("error", r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer.addProperty("status", "false");
                answer.addProperty("error", "服务器错误");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new Backend().start(DEFAULT_PORT);
    }
}
