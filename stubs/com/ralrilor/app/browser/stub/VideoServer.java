// Stand-in for the browser's video server (ApiHelper.fetchVideo, VideoApi), for tests and the start
// example. It listens on 127.0.0.1 and answers POST v1/video/parse, whose form field "url" names a
// video page, with {"success": true, "title": ..., "formats": [{"ext": "mp4", "url": file address}]}
// from the pages it is given (an unknown page gets an empty url), and it also serves the video
// files themselves under /files/ (a HEAD gets their type and length, a Range request that range,
// with 206). ApiHelper reaches it through the setting "browser.api.baseUrl", which start() sets.
package com.ralrilor.app.browser.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VideoServer {
    public static final String BASE_URL_PROPERTY = "browser.api.baseUrl";

    private final HttpServer server;
    public final String baseUrl;
    /** Page address to the title and bytes of its video, served as /files/<n>.mp4. */
    private final Map<String, String> titles = new HashMap<>();
    private final Map<String, byte[]> videos = new HashMap<>();
    private final Map<String, String> files = new HashMap<>();

    private VideoServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/v1/video/parse", this::parse);
        server.createContext("/files/", this::file);
        server.start();
    }

    public static VideoServer start() throws IOException {
        VideoServer videoServer = new VideoServer();
        System.setProperty(BASE_URL_PROPERTY, videoServer.baseUrl);
        return videoServer;
    }

    /** Makes pageUrl a video page whose file holds bytes. */
    public void addPage(String pageUrl, String title, byte[] bytes) {
        String name = "files/" + (files.size() + 1) + ".mp4";
        titles.put(pageUrl, title);
        files.put(pageUrl, name);
        videos.put("/" + name, bytes);
    }

    public void stop() {
        server.stop(0);
    }

    private void parse(HttpExchange exchange) throws IOException {
        String page = null;
        for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("url")) {
                page = URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        JsonObject format = new JsonObject();
        format.addProperty("ext", "mp4");
        format.addProperty("url", files.containsKey(page) ? baseUrl + files.get(page) : "");
        JsonArray formats = new JsonArray();
        formats.add(format);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("title", titles.get(page));
        answer.add("formats", formats);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] bytes = videos.get(exchange.getRequestURI().getPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else if ("HEAD".equals(exchange.getRequestMethod())) {
            // The length a HEAD asks for, with no body.
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if (range != null && range.matches("bytes=\\d+-\\d*")) {
            // A range gets that range, as a file server answers it.
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            send(exchange, 206, "video/mp4", Arrays.copyOfRange(bytes, from, to + 1));
        } else {
            send(exchange, 200, "video/mp4", bytes);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
