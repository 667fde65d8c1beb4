package com.ralrilor.app.browser.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Local replacement for a search engine's suggestion server, started by an example or a test on
 * 127.0.0.1; the browser reaches it through the default search engine's suggest_url (see
 * suggestUrl()). GET /complete/search?q=QUERY answers in the OpenSearch suggestion form
 * ["QUERY", ["word", ...]] with up to 10 words of a word list (stubs/suggest-words.txt) that start
 * with the query's last word, with the query's earlier words kept in front.
 */
public final class SuggestServer {
    private final HttpServer server;
    private final List<String> words = new ArrayList<>();
    /** Every request received, as "path?query", in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public SuggestServer(File wordFile) throws IOException {
        for (String line : Files.readAllLines(wordFile.toPath(), StandardCharsets.UTF_8)) {
            String word = line.trim();
            if (!word.isEmpty() && !word.startsWith("#")) words.add(word);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body;
            int status;
            if ("/complete/search".equals(exchange.getRequestURI().getPath())) {
                String query = parameter(exchange.getRequestURI().getRawQuery(), "q");
                body = new JSONArray().put(query).put(new JSONArray(suggest(query))).toString()
                        .getBytes(StandardCharsets.UTF_8);
                status = 200;
            } else {
                body = "not found".getBytes(StandardCharsets.UTF_8);
                status = 404;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public static SuggestServer start() throws IOException {
        SuggestServer suggestServer = new SuggestServer(new File("stubs/suggest-words.txt"));
        suggestServer.server.start();
        return suggestServer;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The suggest_url template for a search engine entry that uses this server. */
    public String suggestUrl() {
        return url() + "/complete/search?q={searchTerms}";
    }

    public void stop() {
        server.stop(0);
    }

    /** Up to 10 words starting with the query's last word, after the query's earlier words. */
    public List<String> suggest(String query) {
        List<String> result = new ArrayList<>();
        String text = query.toLowerCase(Locale.ROOT).trim();
        if (text.isEmpty()) return result;
        int space = text.lastIndexOf(' ');
        String head = space < 0 ? "" : text.substring(0, space + 1);
        String last = text.substring(space + 1);
        for (String word : words) {
            if (word.startsWith(last)) {
                result.add(head + word);
                if (result.size() == 10) break;
            }
        }
        return result;
    }

    private static String parameter(String rawQuery, String name) throws IOException {
        if (rawQuery == null) return "";
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }
}
