// Stand-in for the ad SDK's own ad and config server (setting/endpoint/Endpoints), for tests and the
// start example. It listens on 127.0.0.1, answers every endpoint the SDK calls with placeholder ads
// built from the request (one ad per placement asked for, titled after the placement, none while a
// test has set the placement to no fill), and records every request it receives: configs, ad
// requests, action and SA logs, callbacks, tracker and click urls. It also stands in for the
// popular-game list host (two placeholder games). The SDK reaches it through the settings its
// addresses are read from, the system properties "talvirio.sdk.baseUrl" and
// "talvirio.sdk.popularGameUrl", so start it before the SDK's first use.
package com.talvirio.sdk.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class AdServer {
    public static final String BASE_URL_PROPERTY = "talvirio.sdk.baseUrl";
    public static final String POPULAR_GAME_URL_PROPERTY = "talvirio.sdk.popularGameUrl";
    private static final String POPULAR_GAME_PATH = "external/advertisement/v4/ranking/list";

    /** Ad types of PlacementEntity.adType. */
    public static final int FULL_SCREEN_VIDEO = 1, NATIVE = 2, REWARDED_VIDEO = 3, BANNER = 4, INTERSTITIAL = 5;

    /** A 1x1 grey PNG served for every placeholder image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mO8v3//fwAJSgPUoXpD1QAAAABJRU5ErkJggg==");

    private static AdServer shared;
    private static int sharedPort = 0;

    /** One request the server received. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    private final HttpServer server;
    private final String baseUrl;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, Integer> adTypes = Collections.synchronizedMap(new HashMap<String, Integer>());
    private final Map<String, String> frequencies = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, String> adSources = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, Integer> noFills = Collections.synchronizedMap(new HashMap<String, Integer>());

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new Handler());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The server of this class loader, started on a free port on first call (later on the same
     * port); the base URL setting is pointed at it.
     */
    public static synchronized AdServer startShared() throws IOException {
        if (shared == null) {
            shared = new AdServer(sharedPort);
            sharedPort = shared.getPort();
            System.setProperty(BASE_URL_PROPERTY, shared.baseUrl);
            System.setProperty(POPULAR_GAME_URL_PROPERTY, shared.baseUrl + POPULAR_GAME_PATH);
        }
        return shared;
    }

    /**
     * Takes the shared server down, as an unreachable server; startShared brings it back.
     */
    public static synchronized void stopShared() {
        if (shared != null) {
            shared.stop();
            shared = null;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The ad type a placement's config gives; otherwise it follows the id (see adTypeOf). */
    public void setAdType(String placementId, int adType) {
        adTypes.put(placementId, adType);
    }

    /** Frequency cap of a placement's config, "max/minutes". */
    public void setFrequency(String placementId, String frequency) {
        frequencies.put(placementId, frequency);
    }

    /** The ad network of a placement's one ad unit: "Noxmobi" (the default), "AdMob" or "Facebook". */
    public void setAdSource(String placementId, String adSource) {
        adSources.put(placementId, adSource);
    }

    /** The next native requests for the placement, this many, get no ad. */
    public void setNoFill(String placementId, int times) {
        noFills.put(placementId, times);
    }

    private boolean takeNoFill(String placementId) {
        synchronized (noFills) {
            Integer times = noFills.get(placementId);
            if (times == null || times <= 0) {
                return false;
            }
            noFills.put(placementId, times - 1);
            return true;
        }
    }

    public List<Request> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** Requests whose path contains the given part, e.g. "native/ad" or "/track/imp". */
    public List<Request> requestsTo(String pathPart) {
        List<Request> found = new ArrayList<>();
        for (Request request : getRequests()) {
            if (request.path.contains(pathPart)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * A set type wins; otherwise an id naming interstitial, reward, banner or video gets that
     * type, anything else is native.
     */
    public int adTypeOf(String placementId) {
        Integer type = adTypes.get(placementId);
        if (type != null) {
            return type;
        }
        String id = placementId.toUpperCase();
        if (id.contains("INTERSTITIAL")) return INTERSTITIAL;
        if (id.contains("REWARD")) return REWARDED_VIDEO;
        if (id.contains("BANNER")) return BANNER;
        if (id.contains("VIDEO")) return FULL_SCREEN_VIDEO;
        return NATIVE;
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String body = read(exchange.getRequestBody());
            requests.add(new Request(exchange.getRequestMethod(), path, query, body));
            try {
                if (path.startsWith("/img/")) {
                    send(exchange, 200, "image/png", PNG);
                } else if (path.startsWith("/click/")) {
                    exchange.getResponseHeaders().add("Location", baseUrl + "landing/" + path.substring("/click/".length()));
                    send(exchange, 302, "text/plain", new byte[0]);
                } else if (path.startsWith("/landing/") || path.startsWith("/track/") || path.startsWith("/media/")) {
                    send(exchange, 200, "text/html", "<html><body>placeholder</body></html>".getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith("ad/config/info")) {
                    json(exchange, config(parse(body)));
                } else if (path.endsWith("request/native/ad")) {
                    json(exchange, natives(parse(body)));
                } else if (path.contains("request/interstitial/ad")) {
                    json(exchange, interstitial(parse(body)));
                } else if (path.contains("request/banner/ad")) {
                    json(exchange, banner(parse(body)));
                } else if (path.endsWith("request/video/ad")) {
                    json(exchange, video(parse(body)));
                } else if (path.endsWith(POPULAR_GAME_PATH)) {
                    send(exchange, 200, "application/json", new Gson().toJson(popularGames()).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/ssp/ws/sdk/")) {
                    json(exchange, new JsonObject());
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } finally {
                exchange.close();
            }
        }
    }

    private JsonObject config(JsonObject request) {
        String pid = string(request, "placementId");
        int adType = adTypeOf(pid);
        JsonObject placement = new JsonObject();
        placement.addProperty("placementId", pid);
        placement.addProperty("placementName", pid);
        placement.addProperty("adType", adType);
        placement.addProperty("cacheSize", 1);
        placement.addProperty("bannerRefreshFrequency", 60);
        placement.addProperty("rewardAmount", 10);
        if (frequencies.containsKey(pid)) {
            placement.addProperty("frequency", frequencies.get(pid));
        }
        JsonObject unit = new JsonObject();
        String adSource = adSources.containsKey(pid) ? adSources.get(pid) : "Noxmobi";
        unit.addProperty("adSource", adSource);
        unit.addProperty("networkAppId", adSource.equals("Noxmobi") ? "" : "app-" + pid);
        unit.addProperty("adUnitId", pid);
        unit.addProperty("sourceId", pid);
        JsonArray units = new JsonArray();
        units.add(unit);
        placement.add("adNetWorkUnits", units);
        return placement;
    }

    private JsonObject nativeAd(String pid, int adType) {
        JsonObject ad = new JsonObject();
        ad.addProperty("placementId", pid);
        ad.addProperty("adType", adType);
        ad.addProperty("impid", "imp-" + pid);
        ad.addProperty("title", "Ad for " + pid);
        ad.addProperty("linkUrl", baseUrl + "click/" + pid);
        ad.add("imptrackers", urls(baseUrl + "track/imp?pid=" + pid));
        ad.add("clicktrackers", urls(baseUrl + "track/click?pid=" + pid));
        JsonArray images = new JsonArray();
        images.add(image(1, baseUrl + "img/icon-" + pid + ".png", 100, 100));
        images.add(image(2, baseUrl + "img/image-" + pid + ".png", 1200, 628));
        ad.add("imgs", images);
        JsonArray datas = new JsonArray();
        JsonObject desc = new JsonObject();
        desc.addProperty("type", 2);
        desc.addProperty("value", "Placeholder ad served by the stand-in server");
        datas.add(desc);
        JsonObject rating = new JsonObject();
        rating.addProperty("type", 3);
        rating.addProperty("value", "4");
        datas.add(rating);
        ad.add("datas", datas);
        return ad;
    }

    private JsonObject natives(JsonObject request) {
        JsonArray ads = new JsonArray();
        JsonElement ids = request.get("placementIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                if (!takeNoFill(id.getAsString())) {
                    ads.add(nativeAd(id.getAsString(), NATIVE));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("bidRequestId", "bid-native");
        data.add("nativeAds", ads);
        return data;
    }

    private JsonObject interstitial(JsonObject request) {
        String pid = string(request, "placementId");
        JsonObject data = new JsonObject();
        data.addProperty("adType", INTERSTITIAL);
        data.addProperty("bidRequestId", "bid-" + pid);
        data.addProperty("impid", "imp-" + pid);
        data.add("nativeAd", nativeAd(pid, INTERSTITIAL));
        return data;
    }

    private JsonObject banner(JsonObject request) {
        String pid = string(request, "placementId");
        JsonObject bannerAd = new JsonObject();
        bannerAd.addProperty("imgUrl", baseUrl + "img/banner-" + pid + ".png");
        bannerAd.addProperty("clickThrough", baseUrl + "click/" + pid);
        bannerAd.add("imptrackers", urls(baseUrl + "track/imp?pid=" + pid));
        bannerAd.add("clickTrackings", urls(baseUrl + "track/click?pid=" + pid));
        JsonObject data = new JsonObject();
        data.addProperty("adType", BANNER);
        data.addProperty("bidid", "bidid-" + pid);
        data.addProperty("bidRequestId", "bid-" + pid);
        data.addProperty("impid", "imp-" + pid);
        data.add("bannerAd", bannerAd);
        return data;
    }

    private JsonObject video(JsonObject request) {
        String pid = string(request, "placementId");
        JsonObject videoAd = new JsonObject();
        videoAd.addProperty("adTitle", "Video ad for " + pid);
        videoAd.addProperty("duration", "00:00:15");
        videoAd.addProperty("mediaFile", baseUrl + "media/video-" + pid + ".mp4");
        videoAd.addProperty("mediaFileWidth", "1280");
        videoAd.addProperty("mediaFileHeight", "720");
        videoAd.addProperty("clickThrough", baseUrl + "click/" + pid);
        videoAd.add("imptrackers", urls(baseUrl + "track/imp?pid=" + pid));
        videoAd.add("clickTrackings", urls(baseUrl + "track/click?pid=" + pid));
        JsonObject data = new JsonObject();
        data.addProperty("adType", adTypeOf(pid));
        data.addProperty("bidRequestId", "bid-" + pid);
        data.addProperty("impid", "imp-" + pid);
        data.add("videoAd", videoAd);
        return data;
    }

    /** The popular-game list, in its own shape (no envelope). */
    private JsonObject popularGames() {
        JsonArray games = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject game = new JsonObject();
            game.addProperty("name", "Popular game " + i);
            game.addProperty("logoUrl", baseUrl + "img/game-" + i + ".png");
            game.addProperty("installApkUrl", baseUrl + "click/game-" + i);
            games.add(game);
        }
        JsonObject list = new JsonObject();
        list.add("recommendedPopularGame", games);
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonObject body = new JsonObject();
        body.add("data", data);
        return body;
    }

    private static JsonObject image(int type, String url, int w, int h) {
        JsonObject image = new JsonObject();
        image.addProperty("type", type);
        image.addProperty("url", url);
        image.addProperty("w", w);
        image.addProperty("h", h);
        return image;
    }

    private static JsonArray urls(String url) {
        JsonArray array = new JsonArray();
        array.add(url);
        return array;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void json(HttpExchange exchange, JsonObject responseData) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("errNum", 0);
        envelope.addProperty("message", "ok");
        envelope.add("responseData", responseData);
        send(exchange, 200, "application/json", new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
