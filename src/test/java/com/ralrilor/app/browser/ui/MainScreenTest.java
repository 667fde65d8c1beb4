/*
 * Robolectric tests run the main activity against a local HTTP server with two contexts: /page
 * serves a small titled HTML page, and /search records each request's query in searches and
 * answers 404. Each test types or sends a URL, then polls by sleeping and idling the main looper,
 * at most 50 rounds of 100 ms, before checking the tab and history. The search test first uses
 * LocalEngines to point the engines at this server, so the query arrives here.
 */
package com.ralrilor.app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BrowserPage;
import unnamed.BrowserTab;
import unnamed.HistoryStore;
import unnamed.SearchEngineManager;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;

import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: a URL typed in the omnibox loads in the tab and is recorded in history.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * A new server is created for each test and stopped after it.
     */
    private HttpServer server;
    private String pageUrl;
    /** The query of each request to /search, as the server reads it. */
    private final List<String> searches = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "<html><head><title>Local page</title></head><body>hello</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/search", exchange -> {
            // URI.getQuery returns the decoded query, so a search for "local weather" arrives with
            // a plain space.
            searches.add(exchange.getRequestURI().getQuery());
            // A length of -1 sends no body; only the recorded query matters.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        // The port is known only after binding, so the page URL is built here.
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void typedUrlLoadsInTabAndHistory() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarPhone bar = activity.getTabController().getUrlBar();
        bar.urlInputView.setText(pageUrl);
        bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);

        BrowserTab tab = activity.getTabController().getCurrentTab();
        // The loop stops early once the title arrives; on a timeout the assertions below report
        // the failure.
        for (int i = 0; i < 50 && !"Local page".equals(tab.getTitle()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(pageUrl, tab.getUrl());
        assertEquals("Local page", tab.getTitle());
        // History must hold an entry for the exact URL that was typed.
        assertNotNull(HistoryStore.Holder.INSTANCE.findByUrl(pageUrl));
    }

    @Test
    public void wordsSearchWithDefaultEngineAndEmptyInputLoadsNothing() throws Exception {
        LocalEngines.use(pageUrl.substring(0, pageUrl.lastIndexOf('/')), null, "Bing");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarPhone bar = activity.getTabController().getUrlBar();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        String before = tab.getUrl();
        // Input made only of whitespace must leave the tab's URL unchanged.
        bar.urlInputView.setText("   ");
        bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(before, tab.getUrl());

        bar.urlInputView.setText("local weather");
        bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The prefix up to '{' is the template before the search-term placeholder, e.g. base +
        // "/search/Bing?q=".
        String searchUrl = SearchEngineManager.getInstance().getCurrentEngine().search_url;
        assertTrue(tab.getUrl(), tab.getUrl().startsWith(searchUrl.substring(0, searchUrl.indexOf('{'))));
        assertTrue(tab.getUrl(), tab.getUrl().contains("local"));
        // Both words reach the server.
        for (int i = 0; i < 50 && searches.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the first recorded query is checked, in its decoded form.
        assertEquals("q=local weather", searches.get(0));
    }

    @Test
    public void viewIntentOpensItsUrlAtStartAndWhenRunning() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl))).setup();
        MainActivity activity = controller.get();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        for (int i = 0; i < 50 && !"Local page".equals(tab.getTitle()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(pageUrl, tab.getUrl());
        assertEquals("Local page", tab.getTitle());
        // No download was started, so the download ball stays hidden.
        assertEquals(View.GONE, ((BrowserPage) activity.getTabController().callbacks).dragView.getVisibility());

        // singleTask: a second link reaches the running activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl + "?second")));
        // Idling runs the work that newIntent posted before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the URL is compared, so the second page does not need to finish loading.
        assertEquals(pageUrl + "?second", activity.getTabController().getCurrentTab().getUrl());
    }
}
