/*
 * Stand-in for the app's backend, its remote config feed and the outside services the app
 * calls (the real servers can't be had here). A small HTTP server on 127.0.0.1 that answers from
 * the data files in backend/ and keeps what the app sends in memory, so that later reads show it.
 * Tests start it in-process; `main` runs it as its own process for the start command.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    /** What the app sent, per call name ("set_center", "favorites", ...), newest last. */
    private final Map<String, JsonArray> received = new ConcurrentHashMap<>();

    interface Endpoint {
        /** The data of the answer, wrapped by the server; null answers 404. */
        JsonElement answer(Map<String, String> params);
    }

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        register();
    }

    public static BackendServer start(int port) throws IOException {
        final BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public JsonArray received(String call) {
        return received.computeIfAbsent(call, k -> new JsonArray());
    }

    private void register() {
        endpoints.put("/api/center/start", p -> startPage(Integer.parseInt(p.get("center_id"))));
        endpoints.put("/api/offer/list", p -> offers(p));
    }

    private JsonElement startPage(int centerId) {
        final JsonObject page = new JsonObject();
        final JsonArray offers = new JsonArray();
        for (JsonElement offer : data("offers.json").getAsJsonArray()) {
            if (offer.getAsJsonObject().get("center_id").getAsInt() == centerId) {
                offers.add(offer);
            }
        }
        page.add("offers_new", offers);
        final JsonArray announcements = new JsonArray();
        for (JsonElement announcement : data("announcements.json").getAsJsonArray()) {
            if (announcement.getAsJsonObject().get("center_id").getAsInt() == centerId) {
                announcements.add(announcement);
            }
        }
        page.add("teaser_announcements", announcements);
        return page;
    }

    private JsonElement offers(Map<String, String> params) {
        final JsonArray offers = new JsonArray();
        for (JsonElement element : data("offers.json").getAsJsonArray()) {
            final JsonObject offer = element.getAsJsonObject();
            boolean matches = true;
            for (Map.Entry<String, String> option : params.entrySet()) {
                final JsonElement value = offer.get(option.getKey());
                matches &= value != null && value.getAsString().equals(option.getValue());
            }
            if (matches) {
                offers.add(offer);
            }
        }
        return offers;
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        final String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        final byte[] body;
        int status = 200;
        if (path.equals("/config")) {
            body = data("config.json").toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        } else if (endpoints.containsKey(path)) {
            final JsonElement data = endpoints.get(path).answer(params);
            final JsonObject wrapper = new JsonObject();
            wrapper.addProperty("status", data != null ? "OK" : "ERROR");
            wrapper.addProperty("code", data != null ? 200 : 404);
            wrapper.add("data", data);
            body = wrapper.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            status = data != null ? 200 : 404;
        } else {
            body = "{}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        final Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JsonElement data(String file) {
        try (Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/" + file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException("backend data file " + file, e);
        }
    }

    public static void main(String[] args) throws IOException {
        final int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("backend stand-in on 127.0.0.1:" + port);
    }
}
