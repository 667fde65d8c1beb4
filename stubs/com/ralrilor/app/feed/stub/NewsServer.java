package com.ralrilor.app.feed.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local replacement for the feed SDK's news server, started by an example or a test on 127.0.0.1;
 * the SDK reaches it through FeedSdk.serverUrl. It answers the paths and JSON bodies the SDK sends
 * from a data file (stubs/feed-news.json): the category list, news pages (a full load leaves out
 * the uids the client already caches and adds the pinned items; the token says where the next page
 * starts), video pages by offset, related news, and the stats log (acknowledged). It also serves a
 * plain article page per news item and one solid picture for every picture path. "{base}" in the
 * data stands for this server's own address.
 */
public final class NewsServer {
    private final HttpServer server;
    private final JSONObject data;
    /** Every API request received, as "path body", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public NewsServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
    }

    public static NewsServer start() throws IOException, JSONException {
        NewsServer newsServer = new NewsServer(new File("stubs/feed-news.json"));
        newsServer.server.start();
        return newsServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void respond(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("/api/")) {
                String request = read(exchange.getRequestBody());
                requests.add(path + " " + request);
                JSONObject json = request.isEmpty() ? new JSONObject() : new JSONObject(request);
                body = api(path, json).toString().replace("{base}", url()).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/news/") && findNews(path.substring(6).replace(".html", "")) != null) {
                String title = findNews(path.substring(6).replace(".html", "")).optString("title");
                type = "text/html; charset=utf-8";
                body = ("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + title + ".</p></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/pics/")) {
                type = "image/png";
                body = picture();
            } else {
                status = 404;
                body = new byte[0];
            }
        } catch (JSONException e) {
            status = 400;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private JSONObject api(String path, JSONObject request) throws JSONException {
        JSONObject info = request.optJSONObject("dataInfo");
        if (info == null) {
            info = new JSONObject();
        }
        JSONObject result = new JSONObject();
        if (path.equals("/api/v3/feeds/typeList")) {
            result.put("list", data.getJSONArray("categories"));
        } else if (path.equals("/api/v3/feeds/list")) {
            JSONObject category = data.getJSONObject("news").optJSONObject(info.optString("typeCode"));
            JSONArray all = category == null ? new JSONArray() : category.getJSONArray("list");
            String token = request.optString("token");
            Set<String> cached = new HashSet<>();
            JSONArray uidList = info.optJSONArray("uidList");
            for (int i = 0; uidList != null && i < uidList.length(); i++) {
                cached.add(uidList.getString(i));
            }
            JSONArray page = new JSONArray();
            int next = token.isEmpty() ? 0 : Integer.parseInt(token);
            for (; next < all.length() && page.length() < info.optInt("size", 20); next++) {
                if (!cached.contains(all.getJSONObject(next).optString("uid"))) {
                    page.put(all.getJSONObject(next));
                }
            }
            result.put("token", String.valueOf(next));
            result.put("list", page);
            if (token.isEmpty() && category != null) {
                result.put("topList", category.getJSONArray("topList"));
            }
        } else if (path.equals("/api/videos/list")) {
            JSONArray all = data.getJSONObject("videos").optJSONArray(info.optString("typeCode"));
            JSONArray page = new JSONArray();
            int offset = info.optInt("currentSize");
            for (int i = offset; all != null && i < all.length() && i < offset + info.optInt("size", 20); i++) {
                page.put(all.getJSONObject(i));
            }
            result.put("token", "");
            result.put("list", page);
        } else if (path.equals("/api/v3/feeds/about")) {
            JSONObject category = data.getJSONObject("news").optJSONObject(info.optString("typeCode"));
            if (category == null) {
                category = data.getJSONObject("news").getJSONObject(data.getJSONArray("categories").getJSONObject(0).getString("typeCode"));
            }
            JSONArray all = category.getJSONArray("list");
            JSONArray related = new JSONArray();
            for (int i = 0; i < all.length() && related.length() < info.optInt("size", 12); i++) {
                JSONObject item = all.getJSONObject(i);
                if (item.optInt("type") == 1 && !item.optString("uid").equals(info.optString("uid"))) {
                    related.put(item);
                }
            }
            result.put("list", related);
        } else if (!path.equals("/api/feeds/log")) {
            throw new JSONException("unknown path " + path);
        }
        return new JSONObject().put("code", "0").put("msg", "ok").put("data", result);
    }

    private JSONObject findNews(String uid) throws JSONException {
        JSONObject news = data.getJSONObject("news");
        for (Iterator<String> codes = news.keys(); codes.hasNext(); ) {
            JSONObject category = news.getJSONObject(codes.next());
            for (String key : new String[]{"topList", "list"}) {
                JSONArray items = category.getJSONArray(key);
                for (int i = 0; i < items.length(); i++) {
                    if (uid.equals(items.getJSONObject(i).optString("uid"))) {
                        return items.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    private static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                image.setRGB(x, y, new Color(0x9E, 0xB7, 0xD0).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
