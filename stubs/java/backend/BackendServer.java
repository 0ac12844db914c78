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

/**
 * Serves the app's HTTP calls on the loopback address: the constructor binds the server and fills
 * the endpoint table through register, and only start makes it accept requests. handle merges the
 * query and either a form body or a raw JSON body (kept under "body") into one parameter map.
 * Static, config, parking and customer-card paths are answered directly; every other known path
 * goes to its endpoint, whose answer is wrapped with a status, a code (taken out of the answer
 * when it has one) and the data. "{base}" in the JSON answers becomes the request's Host.
 * Per-device state is created on first use and each recorded call shows up in received.
 */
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

    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, Integer>> ratings = new ConcurrentHashMap<>();
    private final Map<String, java.util.Set<Integer>> redeemedCoupons = new ConcurrentHashMap<>();

    private void register() {
        endpoints.put("/api/center/list", p -> data("centers.json"));
        endpoints.put("/api/center/start", p -> startPage(Integer.parseInt(p.get("center_id"))));
        endpoints.put("/api/center/floors", p -> ofCenter("floors.json", p.get("center_id")));
        endpoints.put("/api/center/page", p -> page(p.get("page")));
        endpoints.put("/api/offer/list", this::offers);
        endpoints.put("/api/offer/detail", p -> offerDetail(Integer.parseInt(p.get("offer_id"))));
        endpoints.put("/api/shop/detail", p -> shopDetail(Integer.parseInt(p.get("shop_id"))));
        endpoints.put("/api/news/detail", p -> newsEvent("news", Integer.parseInt(p.get("id"))));
        endpoints.put("/api/event/detail", p -> newsEvent("event", Integer.parseInt(p.get("id"))));
        endpoints.put("/api/news-event/list", p -> ofCenter("news-events.json", p.get("center_id")));
        endpoints.put("/api/categories", p -> ofCenter("categories.json", p.get("center_id")));
        endpoints.put("/api/user/data", p -> userData(p.get("device_id")));
        endpoints.put("/api/user/offer-ratings", p -> offerRatings(p.get("device_id")));
        endpoints.put("/api/user/rate-offer", this::rateOffer);
        endpoints.put("/api/user/liked-offers", p -> likedOffers(p.get("device_id")));
        endpoints.put("/api/user/action", this::userAction);
        endpoints.put("/api/user/set-center", p -> {
            keep("set_center", p);
            user(p.get("device_id")).addProperty("center_id", Integer.parseInt(p.get("center_id")));
            return new JsonObject();
        });
        endpoints.put("/api/user/set-favorites", p -> {
            keep("set_favorites", p);
            final JsonArray ids = new JsonArray();
            for (String id : p.get("center_ids").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(Integer.parseInt(id));
                }
            }
            user(p.get("device_id")).add("favorite_center_ids", ids);
            return new JsonObject();
        });
        endpoints.put("/api/user/set-categories", p -> {
            keep("set_categories", p);
            return new JsonObject();
        });
        endpoints.put("/api/user/set-data", this::setData);
        endpoints.put("/api/user/enable-push", p -> {
            keep("enable_push", p);
            return new JsonObject();
        });
        endpoints.put("/api/voucher/list", p -> ofCenter("vouchers.json", p.get("center_id")));
        endpoints.put("/api/user/points", p -> pointsOverview(p.get("device_id")));
        endpoints.put("/api/user/redeem-voucher", this::redeemVoucher);
        endpoints.put("/api/user/geofencing", p -> geofenceOffer(p.get("device_id")));
        endpoints.put("/api/coupon/detail", p -> {
            final JsonObject coupon = new JsonObject();
            coupon.addProperty("id", Integer.parseInt(p.get("coupon_id")) * 10);
            coupon.addProperty("image", "{base}/static/coupon-code.png");
            final JsonObject container = new JsonObject();
            container.add("coupon", coupon);
            return container;
        });
        endpoints.put("/api/coupon/redeem", this::redeemCoupon);
        endpoints.put("/api/braintree/client-token", p -> {
            final JsonObject token = new JsonObject();
            token.addProperty("client_token", "token-" + p.get("center_id"));
            return token;
        });
        endpoints.put("/api/braintree/place-order", p -> {
            keep("place_order", p);
            final JsonObject order = new JsonObject();
            order.addProperty("transaction_id", "T" + received("place_order").size());
            return order;
        });
    }

    private JsonElement pointsOverview(String deviceId) {
        final JsonObject user = user(deviceId);
        final JsonObject overview = new JsonObject();
        overview.add("user", user);
        overview.add("points", points(user));
        overview.add("redeemedVoucher", redeemedVouchers(user));
        return overview;
    }

    private static JsonArray redeemedVouchers(JsonObject user) {
        if (!user.has("vouchers")) {
            user.add("vouchers", new JsonArray());
        }
        return user.getAsJsonArray("vouchers");
    }

    /** A voucher for points: its points are taken from the user, who then holds it. */
    private JsonElement redeemVoucher(Map<String, String> params) {
        keep("redeem_voucher", params);
        final JsonObject user = user(params.get("device_id"));
        final JsonObject voucher = byId("vouchers.json", Integer.parseInt(params.get("voucher_id")));
        final JsonObject result = new JsonObject();
        if (voucher == null || user.get("points").getAsInt() < voucher.get("points").getAsInt()) {
            result.addProperty("code", 4000);
            return result;
        }
        user.addProperty("points", user.get("points").getAsInt() - voucher.get("points").getAsInt());
        redeemedVouchers(user).add(voucher);
        return result;
    }

    /**
     * The push for a device that enters its center: the first plain offer of the center that the
     * device set, with its title and teaser; none while it set no center.
     */
    private JsonElement geofenceOffer(String deviceId) {
        final JsonElement centerId = user(deviceId).get("center_id");
        if (centerId == null) {
            return null;
        }
        for (JsonElement element : ofCenter("offers.json", centerId.getAsString())) {
            final JsonObject offer = element.getAsJsonObject();
            if ("offer".equals(offer.get("type").getAsString())) {
                final JsonObject push = new JsonObject();
                push.addProperty("t", "offer");
                push.add("i", offer.get("id"));
                push.addProperty("message", offer.get("title").getAsString() + ": " + offer.get("teaser").getAsString());
                push.addProperty("collapse_key", "geofence");
                return push;
            }
        }
        return null;
    }

    /** A coupon is redeemed once per device; again it answers code 4100. */
    private JsonElement redeemCoupon(Map<String, String> params) {
        keep("redeem_coupon", params);
        final int couponId = Integer.parseInt(params.get("coupon_id"));
        final JsonObject result = new JsonObject();
        if (!redeemedCoupons.computeIfAbsent(params.get("device_id"), id -> ConcurrentHashMap.newKeySet()).add(couponId)) {
            result.addProperty("code", 4100);
            return result;
        }
        result.addProperty("coupon_id", couponId);
        return result;
    }

    /** The parking provider's accounts by e-mail: those of its data file, then the registered ones. */
    private final Map<String, JsonObject> parkingAccounts = new ConcurrentHashMap<>();

    {
        for (JsonElement account : data("parking-accounts.json").getAsJsonArray()) {
            parkingAccounts.put(account.getAsJsonObject().get("email").getAsString(), account.getAsJsonObject());
        }
    }

    /**
     * The parking provider: register adds an account with no balance and no history (422 with
     * the missing fields, 409 for a known e-mail), login answers the account's balance and history
     * (401 for a wrong password), and password recovery knows the e-mails of the accounts.
     */
    private int parking(String call, Map<String, String> params, JsonObject answer) {
        keep("parking_" + call, params);
        final String email = params.getOrDefault("email", "");
        switch (call) {
            case "register":
                for (String field : new String[]{"firstName", "lastName", "street", "houseNumber", "postCode", "city", "email"}) {
                    if (params.getOrDefault(field, "").isEmpty()) {
                        answer.addProperty(field, "is missing");
                    }
                }
                if (answer.size() > 0) {
                    return 422;
                }
                if (parkingAccounts.containsKey(email)) {
                    answer.addProperty("error", "This e-mail address is registered already.");
                    return 409;
                }
                final JsonObject registered = new Gson().toJsonTree(params).getAsJsonObject();
                registered.addProperty("current_balance", 0);
                registered.addProperty("current_balance_currency", "EUR");
                registered.add("transactions", new JsonArray());
                parkingAccounts.put(email, registered);
                answer.addProperty("id", "account-" + parkingAccounts.size());
                return 200;
            case "login":
                final JsonObject account = parkingAccounts.get(email);
                if (account == null || !account.has("password") || !account.get("password").getAsString().equals(params.get("password"))) {
                    answer.addProperty("error", "The e-mail address or the password is wrong.");
                    return 401;
                }
                for (String field : new String[]{"current_balance", "current_balance_currency", "transactions"}) {
                    answer.add(field, account.get(field));
                }
                return 200;
            case "password-recovery":
                if (!parkingAccounts.containsKey(email)) {
                    answer.addProperty("error", "unknown e-mail address");
                    return 404;
                }
                return 200;
            default:
                return 404;
        }
    }

    private void keep(String call, Map<String, String> params) {
        received(call).add(new Gson().toJsonTree(params));
    }

    private JsonObject user(String deviceId) {
        return users.computeIfAbsent(deviceId, id -> {
            final JsonObject user = new JsonObject();
            user.addProperty("device_id", id);
            user.addProperty("gender_id", 1);
            user.addProperty("privacy", 0);
            user.addProperty("terms_of_use", 0);
            user.addProperty("points", 40);
            user.add("favorite_center_ids", new JsonArray());
            return user;
        });
    }

    private static JsonArray ofCenter(String file, String centerId) {
        final JsonArray result = new JsonArray();
        for (JsonElement element : data(file).getAsJsonArray()) {
            if (element.getAsJsonObject().get("center_id").getAsString().equals(centerId)) {
                result.add(element);
            }
        }
        return result;
    }

    private static JsonObject byId(String file, int id) {
        for (JsonElement element : data(file).getAsJsonArray()) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonElement startPage(int centerId) {
        final JsonObject page = new JsonObject();
        final JsonArray offers = ofCenter("offers.json", String.valueOf(centerId));
        page.add("offers_new", offers);
        page.add("offers_of_the_week", select(offers, o -> o.has("week")));
        page.add("offers_click_and_collect", select(offers, o -> o.get("type").getAsString().startsWith("offerClick") || o.get("type").getAsString().equals("offerShippable")));
        page.add("offers_coupons", select(offers, o -> o.get("type").getAsString().equals("offerCoupon")));
        page.add("offers_most_viewed", top(offers, "views"));
        page.add("offers_most_liked", top(offers, "likes"));
        page.add("teaser_announcements", ofCenter("announcements.json", String.valueOf(centerId)));
        return page;
    }

    private static JsonArray select(JsonArray items, java.util.function.Predicate<JsonObject> test) {
        final JsonArray result = new JsonArray();
        for (JsonElement element : items) {
            if (test.test(element.getAsJsonObject())) {
                result.add(element);
            }
        }
        return result;
    }

    /** The three items with the highest value of the field. */
    private static JsonArray top(JsonArray items, String field) {
        final java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        for (JsonElement element : items) {
            sorted.add(element);
        }
        sorted.sort((a, b) -> Integer.compare(value(b, field), value(a, field)));
        final JsonArray result = new JsonArray();
        for (int i = 0; i < Math.min(3, sorted.size()); i++) {
            result.add(sorted.get(i));
        }
        return result;
    }

    private static int value(JsonElement item, String field) {
        final JsonElement value = item.getAsJsonObject().get(field);
        return value != null ? value.getAsInt() : 0;
    }

    /**
     * The offers whose fields equal every option; "sort" orders them instead, by start ("new") or
     * by expiry ("expiring").
     */
    private JsonElement offers(Map<String, String> params) {
        final Map<String, String> filters = new HashMap<>(params);
        final String sort = filters.remove("sort");
        JsonArray offers = select(data("offers.json").getAsJsonArray(), offer -> {
            for (Map.Entry<String, String> option : filters.entrySet()) {
                final JsonElement value = offer.get(option.getKey());
                if (value == null || !value.getAsString().equals(option.getValue())) {
                    return false;
                }
            }
            return true;
        });
        if (sort != null) {
            final java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            offers.forEach(sorted::add);
            final String field = "new".equals(sort) ? "start_date" : "expiry_date";
            sorted.sort((a, b) -> a.getAsJsonObject().get(field).getAsString().compareTo(b.getAsJsonObject().get(field).getAsString()));
            if ("new".equals(sort)) {
                java.util.Collections.reverse(sorted);
            }
            offers = new JsonArray();
            for (JsonElement element : sorted) {
                offers.add(element);
            }
        }
        return offers;
    }

    private JsonElement offerDetail(int offerId) {
        final JsonObject offer = byId("offers.json", offerId);
        if (offer == null) {
            return null;
        }
        final JsonObject page = new JsonObject();
        page.add("offer", offer);
        final JsonObject shop = byId("shops.json", offer.get("shop_id").getAsInt());
        page.add("shop", shop);
        page.add("relatable_offers", select(data("offers.json").getAsJsonArray(),
                o -> o.get("shop_id").equals(offer.get("shop_id")) && o.get("id").getAsInt() != offerId));
        return page;
    }

    private JsonElement shopDetail(int shopId) {
        final JsonObject shop = byId("shops.json", shopId);
        if (shop == null) {
            return null;
        }
        final JsonArray offers = select(data("offers.json").getAsJsonArray(), o -> o.get("shop_id").getAsInt() == shopId);
        shop.add("offers", offers);
        shop.addProperty("offer_count", offers.size());
        return shop;
    }

    private JsonElement newsEvent(String type, int id) {
        final JsonObject item = byId("news-events.json", id);
        return item != null && type.equals(item.get("type").getAsString()) ? item : null;
    }

    private JsonElement page(String name) {
        final JsonElement html = data("pages.json").getAsJsonObject().get(name);
        if (html == null) {
            return null;
        }
        final JsonObject page = new JsonObject();
        page.add("content", html);
        return page;
    }

    private JsonElement userData(String deviceId) {
        final JsonObject data = new JsonObject();
        final JsonObject user = user(deviceId);
        data.add("user", user);
        data.add("points", points(user));
        return data;
    }

    private static JsonObject points(JsonObject user) {
        final int centerPoints = user.get("points").getAsInt();
        final JsonObject points = new JsonObject();
        points.addProperty("centerPoints", centerPoints);
        points.addProperty("level", 1 + centerPoints / 100);
        points.addProperty("voucherPoints", 50);
        points.addProperty("pointsUntilNextVoucher", Math.max(0, 50 - centerPoints));
        points.addProperty("pointsUntilNextLevel", 100 - centerPoints % 100);
        points.addProperty("currentLevelPoints", centerPoints % 100);
        points.addProperty("currentUserLevelPoints", centerPoints);
        return points;
    }

    private JsonElement offerRatings(String deviceId) {
        final JsonObject result = new JsonObject();
        result.add("ratings", new Gson().toJsonTree(ratings.computeIfAbsent(deviceId, id -> new ConcurrentHashMap<>())));
        return result;
    }

    private JsonElement rateOffer(Map<String, String> params) {
        keep("rate_offer", params);
        ratings.computeIfAbsent(params.get("device_id"), id -> new ConcurrentHashMap<>())
                .put(Integer.parseInt(params.get("offer_id")), Integer.parseInt(params.get("rating")));
        return new JsonObject();
    }

    private JsonElement likedOffers(String deviceId) {
        final Map<Integer, Integer> rated = ratings.computeIfAbsent(deviceId, id -> new ConcurrentHashMap<>());
        return select(data("offers.json").getAsJsonArray(), o -> Integer.valueOf(1).equals(rated.get(o.get("id").getAsInt())));
    }

    /**
     * The points of a user action: a like earns 5 up to the daily likes, parking 10 and the
     * birthday 20, each of the last two once. No points answers code 1000. Points that reach the
     * voucher threshold bring the voucher of that many points, and the user's first voucher also
     * as first_voucher.
     */
    private JsonElement userAction(Map<String, String> params) {
        keep("user_action", params);
        final String action = params.get("action");
        final JsonObject user = user(params.get("device_id"));
        final String countKey = "action_count_" + action;
        final int count = user.has(countKey) ? user.get(countKey).getAsInt() : 0;
        user.addProperty(countKey, count + 1);
        int earned = 0;
        if ("LIKE_OFFER".equals(action) && count < 5) {
            earned = 5;
        } else if ("EASY_TO_PARK".equals(action) && count == 0) {
            earned = 10;
        } else if ("BIRTHDAY".equals(action) && count == 0) {
            earned = 20;
        }
        final JsonObject result = new JsonObject();
        final JsonObject userAction = new JsonObject();
        userAction.addProperty("points", earned);
        result.add("user_action", userAction);
        final int before = user.get("points").getAsInt();
        user.addProperty("points", before + earned);
        result.add("points", points(user));
        final int voucherPoints = result.getAsJsonObject("points").get("voucherPoints").getAsInt();
        if (before < voucherPoints && before + earned >= voucherPoints) {
            for (JsonElement voucher : data("vouchers.json").getAsJsonArray()) {
                if (voucher.getAsJsonObject().get("points").getAsInt() == voucherPoints) {
                    result.add("new_voucher", voucher);
                    if (redeemedVouchers(user).size() == 0) {
                        result.add("first_voucher", voucher);
                    }
                    break;
                }
            }
        }
        if (earned == 0) {
            result.addProperty("code", 1000);
        }
        return result;
    }

    /**
     * The form's keys are stored under the user's own names, so that reading the user shows what
     * was saved.
     */
    private JsonElement setData(Map<String, String> params) {
        keep("set_data", params);
        final JsonObject user = user(params.get("device_id"));
        final Map<String, String> names = new HashMap<>();
        names.put("firstName", "first_name");
        names.put("lastName", "last_name");
        names.put("postalCode", "postal_code");
        names.put("genderId", "gender_id");
        for (Map.Entry<String, String> field : params.entrySet()) {
            final String name = names.getOrDefault(field.getKey(), field.getKey());
            if ("device_id".equals(name)) {
                continue;
            }
            if ("birthday".equals(name)) {
                user.addProperty(name, field.getValue() + " 00:00:00");
            } else {
                user.addProperty(name, field.getValue());
            }
        }
        final JsonObject result = new JsonObject();
        result.add("user", user);
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        final String requestBody = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        final String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/json")) {
            params.put("body", requestBody);
        } else {
            params.putAll(parse(requestBody));
        }
        final String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        final byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/static/")) {
            body = file("/backend" + path);
            type = "image/png";
            status = body != null ? 200 : 404;
        } else if (path.equals("/config")) {
            body = data("config.json").toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/api/center/config")) {
            final JsonElement config = centerConfig(Integer.parseInt(params.get("center_id")));
            body = String.valueOf(config).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            status = config != null ? 200 : 404;
        } else if (path.startsWith("/parking/")) {
            final JsonObject answer = new JsonObject();
            status = parking(path.substring("/parking/".length()), params, answer);
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/api/center/customer-card/")) {
            final JsonElement card = data("customer-card.json").getAsJsonObject().get(path.substring(path.lastIndexOf('/') + 1));
            body = String.valueOf(card).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            status = card != null ? 200 : 404;
        } else if (endpoints.containsKey(path)) {
            final JsonElement data = endpoints.get(path).answer(params);
            final JsonObject wrapper = new JsonObject();
            final JsonElement code = data != null && data.isJsonObject() ? data.getAsJsonObject().remove("code") : null;
            wrapper.addProperty("status", data == null || code != null && code.getAsInt() >= 4000 ? "ERROR" : "OK");
            wrapper.addProperty("code", code != null ? code.getAsInt() : data != null ? 200 : 404);
            wrapper.add("data", data);
            body = wrapper.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            status = data != null ? 200 : 404;
        } else {
            body = "{}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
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

    /**
     * The config of a center, as the center list's feed_url gives it: its name, place, fence and
     * the modules it has.
     */
    private static JsonElement centerConfig(int centerId) {
        final JsonObject center = byId("centers.json", centerId);
        if (center == null) {
            return null;
        }
        final JsonObject config = new JsonObject();
        config.addProperty("id", centerId);
        config.add("name", center.get("title"));
        config.add("name_short", center.get("shortName"));
        config.add("coord_latitude", center.get("latitude"));
        config.add("coord_longitude", center.get("longitude"));
        config.addProperty("fence_radius_km", 1);
        config.add("cnc_email_address", center.get("cnc_email_address"));
        config.add("supported_modules", data("modules.json"));
        return config;
    }

    private static byte[] file(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in != null ? readAll(in) : null;
        }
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
