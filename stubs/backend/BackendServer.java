/*
 * Stand-in for the app's REST backend and for the iSite analytics host, which can't be had here: a small
 * HTTP server (JDK com.sun.net.httpserver) that keeps its state in memory, seeded from data.json beside
 * this file. Every call is answered HTTP 200 with a JSON object; each area of the app adds its routes.
 * Run alone: java backend.BackendServer [port]  (default 8080).
 */
package backend;

import com.lanvafen.mftga.helper.AppHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** One endpoint: the request's query and form fields in, the JSON reply out. */
    public interface Route {
        JSONObject handle(Map<String, String> params) throws JSONException;
    }

    /** A request as the server received it: its path and fields. */
    public static class Received {
        public final String path;
        public final Map<String, String> params;

        Received(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    public final JSONObject data;
    public final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, Route> routes = new HashMap<>();
    /** Bytes served as is under "media/" (the songs' track_path), without auth as a player asks. */
    byte[] media;
    /** The festival images (".png" under "media/"): one small PNG. */
    byte[] image;
    private final HttpServer server;

    public BackendServer(int port) throws IOException, JSONException {
        data = new JSONObject(read(BackendServer.class.getResourceAsStream("data.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        Routes.register(this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base address that AppHelper and Tracker read from their settings. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The last request received on a path, or null. */
    public Received last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("media/") && media != null) {
            boolean png = path.endsWith(".png") && image != null;
            byte[] bytes = png ? image : media;
            exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "audio/wav");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (!path.equals("webtrack.ashx") && !path.equals("mousetrack.ashx") && !authorized(exchange)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"api\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(read(exchange.getRequestBody()), params);
        received.add(new Received(path, params));
        Route route = routes.get(path);
        JSONObject reply;
        try {
            reply = route == null ? error("Not found", 404) : route.handle(params);
        } catch (JSONException e) {
            reply = new JSONObject();
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** True when the request carries AppHelper's basic-auth pair. */
    private static boolean authorized(HttpExchange exchange) {
        String pair = AppHelper.authUsername + ":" + AppHelper.authPassword;
        String expected = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
        return expected.equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    /** The error reply: status "0" with the message and status code that the handlers read. */
    public static JSONObject error(String msg, int statuscode) throws JSONException {
        return new JSONObject().put("status", "0").put("msg", msg).put("statuscode", statuscode);
    }

    public static JSONObject ok(String msg) throws JSONException {
        return new JSONObject().put("status", "1").put("msg", msg).put("statuscode", 200);
    }

    private static void parse(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on " + server.base());
    }
}
