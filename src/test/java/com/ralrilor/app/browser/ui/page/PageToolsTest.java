/*
 * Before each test, loads a one-line poem from a local server into the main screen's current tab
 * and counts requests to /poem in hits. The tests then use tools over that page. longPress builds
 * the context menu Android would build after a hit test. find presses the find-in-page bar's
 * buttons and reads its "current/total" counter. networkChange sends a Wi-Fi connectivity
 * broadcast and sets the active network to match. Pull to refresh is checked by hits reaching 2:
 * one load in setUp and one reload.
 */
package com.ralrilor.app.browser.ui.page;

import static com.ralrilor.app.browser.ui.page.PageServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.ralrilor.app.browser.ui.main.SwipeRefreshLayoutEx;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import unnamed.BrowserPage;
import unnamed.BrowserTab;
import unnamed.NetworkMonitor;

/**
 * Tools over a loaded page: find in page, pull to refresh; the network's comings and goings reach
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {
    private PageServer site;
    /**
     * Incremented on the server's thread and read on the test thread inside idleUntil, so an
     * AtomicInteger is used.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private MainActivity activity;
    private BrowserTab tab;

    @Before
    public void setUp() throws Exception {
        site = new PageServer();
        site.server.createContext("/poem", exchange -> {
            hits.incrementAndGet();
            PageServer.send(exchange, 200, "Poem", "Rain on rain, then rain again.");
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = activity.getTabController().getCurrentTab();
        // This first load brings hits to 1, which the refresh test counts on.
        tab.loadUrl(site.base + "/poem", null, null);
        idleUntil(() -> "Poem".equals(tab.getTitle()));
    }

    @After
    public void tearDown() {
        site.stop();
    }

    /**
     * A button of 0 clicks nothing and only reads the count after the query text changes;
     * otherwise it clicks next or previous. The main looper is idled so the search results are
     * posted before the counter is read.
     */
    private void find(NavigationBarPhone bar, int button, String expected) {
        if (button != 0) bar.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected, ((TextView) bar.findViewById(R.id.tv_count_finded)).getText().toString());
    }

    /** The page's context menu as Android builds it on a long press, after the engine's hit test. */
    public static ContextMenu longPress(WebView view, int type, String extra) throws Exception {
        // Sets the hit test result the view reports: what kind of element was pressed and its URL.
        view.setHitTestResult(type, extra);
        // ContextMenuBuilder is internal to Android, so it is loaded by name through reflection;
        // it is the menu class the framework fills on a long press.
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    @Test
    public void contextMenuOpensALinkHereAndAnImageInANewTab() throws Exception {
        // A link hit: the menu must hold exactly one item.
        ContextMenu menu = longPress(tab.getWebView(), WebView.HitTestResult.SRC_ANCHOR_TYPE, site.base + "/other");
        assertEquals(1, menu.size());
        menu.performIdentifierAction(R.id.context_menu_open_link, 0);
        // Opening the link changes the same tab's URL, and this is checked without idling the
        // looper.
        assertEquals(site.base + "/other", tab.getUrl());

        menu = longPress(tab.getWebView(), WebView.HitTestResult.IMAGE_TYPE, site.base + "/cat.png");
        assertEquals(1, menu.size());
        menu.performIdentifierAction(R.id.context_menu_open_image, 0);
        // Opening the image adds a new tab and makes it current; the old tab is left as it was.
        BrowserTab imageTab = activity.getTabController().getCurrentTab();
        assertTrue(imageTab != tab);
        assertEquals(site.base + "/cat.png", imageTab.getUrl());

        // An unknown hit type gives an empty menu.
        assertEquals(0, longPress(tab.getWebView(), WebView.HitTestResult.UNKNOWN_TYPE, null).size());
    }

    @Test
    public void findInPageCountsStepsBothWaysAndCloses() {
        NavigationBarPhone bar = activity.getNavigationBarPhone();
        bar.showFindInPage();
        ((EditText) bar.findViewById(R.id.edt_content_finding)).setText("rain");
        // The body has three matches for "rain" ("Rain", "rain", "rain"), so the search starts at
        // 1/3.
        find(bar, 0, "1/3");
        find(bar, R.id.iv_find_next, "2/3");
        find(bar, R.id.iv_find_pre, "1/3");
        // Previous from the first match wraps around to the last, 3/3.
        find(bar, R.id.iv_find_pre, "3/3");

        ((EditText) bar.findViewById(R.id.edt_content_finding)).setText("snow");
        // No match shows 0/0, and the next button is disabled.
        find(bar, 0, "0/0");
        assertFalse(bar.findViewById(R.id.iv_find_next).isEnabled());

        // Quitting hides both the bar and its text field.
        bar.findViewById(R.id.quit_find_in_page).performClick();
        assertFalse(bar.isFindShowing());
        assertFalse(bar.findViewById(R.id.edt_content_finding).isShown());
    }

    @Test
    public void pullToRefreshReloadsAndStops() throws Exception {
        SwipeRefreshLayoutEx swipe = tab.viewContainer.findViewById(R.id.swipe_refresh_web_container);
        // The tab controller's callbacks object is the BrowserPage. Checking that its layout is
        // the same instance ties the refresh to this tab.
        BrowserPage page = (BrowserPage) activity.getTabController().callbacks;
        assertTrue(page.swipeRefreshLayout == swipe);
        // The engine stand-in draws nothing and never reports an over-scroll, so no pull gesture
        // can start: the test does what the layout does at the end of a pull.
        swipe.setRefreshing(true);
        // onRefresh reloads the current page. Waiting for hits to reach 2 with refreshing cleared
        // shows that the reload reached the server and the spinner stopped.
        page.onRefresh();
        idleUntil(() -> hits.get() == 2 && !swipe.isRefreshing());
    }

    private void networkChange(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi NetworkInfo whose detailed and plain states both follow up.
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Writes the type name field directly, so the info reports the type name WIFI.
        ReflectionHelpers.setField(info, "mTypeName", "WIFI");
        // The active network is null while down, as on a device with no connection.
        shadowOf(manager).setActiveNetworkInfo(up ? info : null);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        // On loss the broadcast also says there is no connectivity at all.
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !up);
        activity.sendBroadcast(intent);
        // The receiver runs on the main looper, so idling delivers the broadcast before the caller
        // checks the monitor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkLossAndReturnReachTheCurrentPage() {
        NetworkMonitor monitor = activity.getTabController().networkMonitor;
        networkChange(false);
        // The monitor's connected flag follows the latest broadcast, both down and up.
        assertFalse(monitor.connected);
        networkChange(true);
        assertTrue(monitor.connected);
    }
}
