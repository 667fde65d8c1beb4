/*
 * Checks SeparateTaskCustomActivityTwo in both of its modes: a saved file written into the app's
 * files directory, and an address served by a loopback HttpServer with one small page at /policy.
 * After each start call, open takes the intent the app recorded, requires FLAG_ACTIVITY_NEW_TASK
 * on it and builds the viewer from it. waitForTitle then pumps the main looper until the viewer's
 * web view reports the expected title. find walks the decor view tree to reach the navigation bar
 * shown in address mode.
 */
package com.ralrilor.app.browser.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralrilor.app.browser.ui.download.activity.SeparateTaskCustomActivityTwo;
import com.ralrilor.app.browser.ui.main.CustomNavigationBar;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The standalone viewer opens a saved file or an address in a web view of its own, and closes
 * from its back button.
 */
@RunWith(RobolectricTestRunner.class)
public class FileViewerTest {
    private HttpServer server;
    private String pageUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/policy", exchange -> {
            byte[] body = "<html><head><title>Policy</title></head><body>terms</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The full address is used both to start the viewer and to compare with the navigation
        // bar's text.
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/policy";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Must run right after a start call, since it consumes the next recorded intent; a null intent
     * would fail on the flag check.
     */
    private static SeparateTaskCustomActivityTwo open(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Masks the flags and requires the new-task bit, so the viewer is launched as a separate
        // task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(SeparateTaskCustomActivityTwo.class, intent).setup().get();
    }

    /**
     * At most 50 rounds, each sleeping 100 ms and advancing the looper 100 ms, so about 5 s of
     * both; the final assertEquals reports the last title on a timeout.
     */
    private static void waitForTitle(SeparateTaskCustomActivityTwo viewer, String title) throws InterruptedException {
        for (int i = 0; i < 50 && !title.equals(viewer.webView.getTitle()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(title, viewer.webView.getTitle());
    }

    /**
     * Depth-first in child order, testing the view itself before its children; it returns the
     * first match or null when none exists.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void opensFileAndUrlAndClosesFromBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "notes.html");
        // The title inside the file is what waitForTitle waits for, proving the web view loaded
        // the file.
        Files.write(file.toPath(), "<html><head><title>Saved notes</title></head></html>".getBytes(StandardCharsets.UTF_8));

        SeparateTaskCustomActivityTwo.startWithFile(app, file.getPath(), "notes.html", ".html");
        SeparateTaskCustomActivityTwo viewer = open(app);
        waitForTitle(viewer, "Saved notes");
        // The title view shows the name argument passed to startWithFile, not the page title.
        assertEquals("notes.html", viewer.fileTitleView.getText().toString());
        viewer.backButton.performClick();
        assertTrue(viewer.isFinishing());

        SeparateTaskCustomActivityTwo.startWithUrl(app, pageUrl);
        viewer = open(app);
        waitForTitle(viewer, "Policy");
        CustomNavigationBar bar = find(viewer.getWindow().getDecorView(), CustomNavigationBar.class);
        assertEquals(pageUrl, bar.urlEditText.getText().toString());
        // Progress is read after the title appears and must have reached 100.
        assertEquals(100, viewer.progressBar.getProgress());
        bar.backButton.performClick();
        assertTrue(viewer.isFinishing());

        // Nothing is written to gone.pdf, so the path points at no file.
        SeparateTaskCustomActivityTwo.startWithFile(app, new File(app.getFilesDir(), "gone.pdf").getPath(), "gone.pdf", ".pdf");
        // A file that is gone: the viewer closes while it is created, as the system then stops it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Only create() is run, not setup(), and the viewer must already be finishing at that
        // point.
        assertTrue(Robolectric.buildActivity(SeparateTaskCustomActivityTwo.class, intent).create().get().isFinishing());
    }
}
