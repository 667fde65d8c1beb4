/*
 * Covers views the browser lays over a page: the error page for an unreachable address, the night
 * mask from the theme switch, and the script console panel. setUp serves a plain titled page with
 * PageServer and builds MainActivity with its current tab; each test loads into that tab and waits
 * with idleUntil. Messages the engine would report are fed to the tab's chrome client by hand.
 */
package com.ralrilor.app.browser.ui.page;

import static com.ralrilor.app.browser.ui.page.PageServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ralrilor.android.webkit.ConsoleMessage;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.ErrorConsoleView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserPage;
import unnamed.BrowserTab;

/**
 * Overlays of the page: the error page of a page that cannot be reached, the night mask, the
 * script console panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PageOverlaysTest {
    private PageServer site;
    private String pageUrl;
    private MainActivity activity;
    private BrowserTab tab;

    @Before
    public void setUp() throws Exception {
        site = new PageServer();
        pageUrl = site.page("/page", "Plain page", "text");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = activity.getTabController().getCurrentTab();
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void unreachablePageShowsErrorPageAndReloadClearsIt() throws Exception {
        int closedPort;
        // Opening and closing a socket on port 0 yields a port the system just handed out that
        // nothing now listens on, so the load cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String deadUrl = "http://127.0.0.1:" + closedPort + "/gone";
        tab.loadUrl(deadUrl, null, null);
        idleUntil(() -> activity.findViewById(R.id.tv_error_page_reload) != null);
        // The error page shows the address that failed.
        assertEquals(deadUrl, ((TextView) activity.findViewById(R.id.tv_error_page_url)).getText().toString());

        // The server comes back at that address: the error page's reload button loads the page.
        HttpServer back = HttpServer.create(new InetSocketAddress("127.0.0.1", closedPort), 0);
        // A server started later on the same port answers the same path with a page the test
        // expects to be titled "Back again", so the reload succeeds.
        back.createContext("/gone", exchange -> PageServer.send(exchange, 200, "Back again", ""));
        back.start();
        try {
            activity.findViewById(R.id.tv_error_page_reload).performClick();
            idleUntil(() -> "Back again".equals(tab.getTitle()));
        } finally {
            back.stop(0);
        }
        // A successful load removes the error page.
        assertNull(activity.findViewById(R.id.tv_error_page_reload));
    }

    @Test
    public void nightModeMasksThePageAndDayModeLifts() throws Exception {
        tab.loadUrl(pageUrl, null, null);
        idleUntil(() -> "Plain page".equals(tab.getTitle()));
        BrowserPage page = (BrowserPage) activity.getTabController().callbacks;
        assertFalse(page.webContentLayout.hasNightMask());
        // The first pass switches to night and expects the mask, the second switches back and
        // expects it gone.
        for (boolean night : new boolean[] {true, false}) {
            activity.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
            MainActivity.moreMenuOf(activity).changeThemeButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(night, page.webContentLayout.hasNightMask());
        }
    }

    @Test
    public void consolePanelShowsPageMessages() throws Exception {
        // The panel's switch (no setting of the app turns it on), then the tab comes to the front.
        activity.getTabController().shouldShowErrorConsole = true;
        tab.loadUrl(pageUrl, null, null);
        idleUntil(() -> "Plain page".equals(tab.getTitle()));
        tab.activate();
        // No script runs in the engine stand-in: the test reports a message as the engine would.
        tab.webView.getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("boom", pageUrl, 3, ConsoleMessage.MessageLevel.ERROR));
        ErrorConsoleView console = tab.getErrorConsole(false);
        assertTrue(console.headerView.isShown());
        // The panel starts minimized with only its header; clicking the header shows the message
        // list, whose first entry is the reported message.
        assertEquals(activity.getString(R.string.error_console_header_text_minimized), console.headerView.getText().toString());
        console.headerView.performClick();
        assertTrue(console.listView.isShown());
        assertEquals("boom", ((ConsoleMessage) console.listView.getItemAtPosition(0)).message());
    }
}
