/*
 * Robolectric tests that drive MainActivity's bottom bar against a local HTTP server. Every page
 * the server returns is titled "Page " plus its path, so a tab's title shows which page has
 * loaded. waitFor polls for such titles and button states while idling the main looper. One test
 * loads two pages from the address bar and uses back, forward, home, the tab switcher and the
 * menu; the other opens pages through ACTION_VIEW intents.
 */
package com.ralrilor.app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BrowserTab;

/**
 * The bottom bar: back, forward, home, the tab switcher and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A request for /one, for example, gets the title "Page /one".
            byte[] body = ("<html><head><title>Page " + exchange.getRequestURI().getPath() + "</title></head></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        LocalEngines.use(base, null, "Bing");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 50 rounds of 50 ms, about 2.5 seconds. Each round idles the main looper so
     * posted callbacks run, and the final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void backForwardHomeSwitcherAndMenu() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarPhone bar = activity.getTabController().getUrlBar();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        View back = activity.findViewById(R.id.ib_bottom_ctrl_back);
        View forward = activity.findViewById(R.id.ib_bottom_ctrl_forward);
        // Each address is typed and submitted with the GO action, and the next is only entered
        // once the title shows, so the tab's history holds /one then /two.
        for (String path : new String[]{"/one", "/two"}) {
            bar.urlInputView.requestFocus();
            bar.urlInputView.setText(base + path);
            bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
            waitFor(() -> ("Page " + path).equals(tab.getTitle()));
        }

        assertTrue(back.isEnabled());
        back.performClick();
        // The forward button may turn on after the title changes, so the test waits for both.
        waitFor(() -> "Page /one".equals(tab.getTitle()) && forward.isEnabled());
        assertEquals(base + "/one", tab.getUrl());
        forward.performClick();
        waitFor(() -> "Page /two".equals(tab.getTitle()));

        activity.findViewById(R.id.ib_bottom_ctrl_home).performClick();
        assertTrue(activity.isHomePageShowing());
        assertTrue(tab.isHomePage());

        // The switcher button toggles the page: one click shows it, the second hides it.
        activity.findViewById(R.id.ib_bottom_ctrl_switchtab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.switchTabPage.getVisibility());
        activity.findViewById(R.id.ib_bottom_ctrl_switchtab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.switchTabPage.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        assertTrue(activity.pageRouter.moreDialog.isShowing());
    }

    @Test
    public void forwardFollowsForwardHistoryInATabOpenedFromAnotherApp() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/one"))).setup();
        MainActivity activity = controller.get();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        View forward = activity.findViewById(R.id.ib_bottom_ctrl_forward);
        waitFor(() -> "Page /one".equals(tab.getTitle()));
        // The second address arrives as a new intent to the same activity and loads in the same
        // tab, leaving no forward entry.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(base + "/two")));
        waitFor(() -> "Page /two".equals(tab.getTitle()));
        assertFalse(forward.isEnabled());

        activity.findViewById(R.id.ib_bottom_ctrl_back).performClick();
        // After back, forward turns on, so the history the first intent started is kept.
        waitFor(() -> "Page /one".equals(tab.getTitle()) && forward.isEnabled());
    }
}
