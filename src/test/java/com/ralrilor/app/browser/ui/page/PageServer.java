package com.ralrilor.app.browser.ui.page;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The page tests' web site on 127.0.0.1, and waiting for the engine stand-in's posted callbacks.
 */
final class PageServer {
    final HttpServer server;
    final String base;

    PageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves an HTML page with the title and body text at path; returns its URL. */
    String page(String path, String title, String text) {
        server.createContext(path, exchange -> send(exchange, 200, title, text));
        return base + path;
    }

    static void send(HttpExchange exchange, int status, String title, String text) throws IOException {
        byte[] body = ("<html><head><title>" + title + "</title></head><body>" + text + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    void stop() {
        server.stop(0);
    }

    /** Runs the main looper until done holds, for at most five seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
