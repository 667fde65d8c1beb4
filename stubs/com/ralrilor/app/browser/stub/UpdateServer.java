package com.ralrilor.app.browser.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Local replacement for the browser's update-check server, started by an example or a test on
 * 127.0.0.1; the app reaches it through UpdateManager.serverUrl. GET /update/check answers the
 * newest version from a data file (stubs/update-info.json); versionCode can be changed to serve a
 * newer or the same version as the app's.
 */
public final class UpdateServer {
    private final HttpServer server;
    private final JSONObject info;
    /** Every request received, as "path?query", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public UpdateServer(File dataFile) throws IOException, JSONException {
        info = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body;
            int status;
            if ("/update/check".equals(exchange.getRequestURI().getPath())) {
                synchronized (info) {
                    body = info.toString().getBytes(StandardCharsets.UTF_8);
                }
                status = 200;
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else {
                body = new byte[0];
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public static UpdateServer start() throws IOException, JSONException {
        UpdateServer updateServer = new UpdateServer(new File("stubs/update-info.json"));
        updateServer.server.start();
        return updateServer;
    }

    /** Serves versionCode (and versionName) from now on. */
    public void setVersion(int versionCode, String versionName) throws JSONException {
        synchronized (info) {
            info.put("versionCode", versionCode);
            info.put("versionName", versionName);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
