/*
 * Exercises the tab switcher page opened from the bottom bar, in card mode and in list mode. A
 * local HTTP server turns each request path into a page title. Pages are loaded by typing into the
 * address bar, and the tests wait on titles or the page's busy flag. They combine short real
 * sleeps with idling the Robolectric looper, because pages load over the network while animations
 * run on the looper's clock. threeTabs builds the shared start of tabs a, b and c; the tests then
 * switch, close, close all, toggle incognito or list mode, choose the view in settings and reach
 * the fifty-tab limit.
 */
package com.ralrilor.app.browser.ui.switchtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.AppConfig;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.switchtab.card.CardSwitchTabPage;
import com.ralrilor.app.browser.ui.main.switchtab.list.ListSwitchTabPage;
import com.ralrilor.app.browser.ui.setting.activity.ChangeTabViewActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfigHelper;
import unnamed.BaseSwitchTabPage;
import unnamed.ScreenshotSettings;

/**
 * The tab switcher from the bottom bar in card and in list mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSwitcherTest {
    /**
     * Started before and stopped after every test.
     */
    private HttpServer server;
    /**
     * The server's root URL with a trailing slash; a tab loads base plus a name.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path without its leading slash is the name, so "/b" serves a page titled "Page
            // b", which is the title load waits for.
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><head><title>Page " + name + "</title></head><body>" + name + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The exact body length is sent as the content length, and closing the exchange ends
            // the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The store and the flags outlive a test in this process; each test starts in card mode.
        AppConfig config = AppConfigHelper.loadConfig();
        config.switchTabUseListMode = false;
        config.isIncognito = false;
        AppConfigHelper.saveConfig(config);
        ScreenshotSettings.isIncognito = false;
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Lets the host's clock run on, so frames are drawn and animations end. */
    private static void idle() {
        // Advances the looper clock by 100 ms and runs everything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Gives the condition up to 100 rounds of a 100 ms real sleep plus an idle, about 10
        // seconds, then asserts it once more so a timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void load(MainActivity activity, String name) throws Exception {
        // Typing a full URL and pressing go loads it in the current tab.
        activity.getTabController().getUrlBar().urlInputView.setText(base + name);
        activity.getTabController().getUrlBar().urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitFor(() -> ("Page " + name).equals(activity.getTabController().getCurrentTab().getTitle()));
    }

    private static BaseSwitchTabPage openSwitcher(MainActivity activity) throws Exception {
        idle();
        activity.findViewById(R.id.ib_bottom_ctrl_switchtab).performClick();
        // The page is fetched after the click, so it reflects the mode in force at that moment;
        // the card-view test relies on this.
        BaseSwitchTabPage page = MainActivity.switchTabPageOf(activity);
        // The switcher counts as open only once it is visible and no longer busy.
        waitFor(() -> page.getVisibility() == View.VISIBLE && !page.isBusy);
        return page;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first binds the row; findViewByPosition returns null for a row that is not
        // laid out.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Opens a, b and c, each in a new tab from the card switcher, and shows the switcher. */
    private CardSwitchTabPage threeTabs(MainActivity activity) throws Exception {
        load(activity, "a");
        CardSwitchTabPage card = (CardSwitchTabPage) openSwitcher(activity);
        for (String name : new String[]{"b", "c"}) {
            // Each new tab is added from the open switcher and becomes the selected card.
            card.newTabButton.performClick();
            // The new tab's card gets the picture taken of it.
            waitFor(() -> !card.isBusy && card.items.get(card.selectedIndex).screenshotPath != null);
            // Clicking the selected card leaves the switcher and shows that tab, so the next name
            // loads into it.
            row(card.recyclerView, card.selectedIndex).performClick();
            waitFor(() -> card.getVisibility() != View.VISIBLE);
            load(activity, name);
            // Reopening the switcher at the end leaves it showing after c, with cards at indices 0
            // to 2.
            openSwitcher(activity);
        }
        return card;
    }

    private static String title(MainActivity activity) {
        return activity.getTabController().getCurrentTab().getTitle();
    }

    @Test
    public void cardModeSwitchCloseAndThumbnails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardSwitchTabPage card = threeTabs(activity);
        assertEquals(3, card.items.size());
        // The last tab opened, c, is selected at index 2.
        assertEquals(2, card.selectedIndex);
        // The selected card shows a thumbnail image.
        assertNotNull(((ImageView) row(card.recyclerView, 2).findViewById(R.id.iv_item_switch_tab)).getDrawable());

        row(card.recyclerView, 0).performClick();
        waitFor(() -> card.getVisibility() != View.VISIBLE);
        assertEquals("Page a", title(activity));

        openSwitcher(activity);
        // Closing the current tab shows the one that takes its place.
        row(card.recyclerView, 0).findViewById(R.id.iv_item_switch_tab_delete).performClick();
        // Closing is animated, so the check waits until the page is no longer busy.
        waitFor(() -> !card.isBusy);
        // Closing a leaves two tabs, with b and c moved down to indices 0 and 1.
        assertEquals(2, activity.getTabCount());
        assertEquals("Page b", card.items.get(0).title);
        assertEquals("Page c", card.items.get(1).title);
        assertEquals(card.items.get(card.selectedIndex).title, title(activity));

        card.detailButton.performClick();
        // Close all in the detail popup leaves one tab, a home page.
        card.detailPopup.getContentView().findViewById(R.id.tv_switch_tab_card_closeall).performClick();
        waitFor(() -> !card.isBusy);
        assertEquals(1, activity.getTabCount());
        assertTrue(activity.getTabController().getCurrentTab().isHomePage());

        // The incognito button sets both the process-wide flag and the saved config.
        card.incognitoButton.performClick();
        waitFor(() -> !card.isBusy);
        assertTrue(ScreenshotSettings.isIncognito);
        assertTrue(AppConfigHelper.loadConfig().isIncognito);
        card.newTabButton.performClick();
        waitFor(() -> !card.isBusy);
        assertEquals(2, activity.getTabCount());
        // A tab opened while incognito carries the incognito page state.
        assertTrue(activity.getTabController().getCurrentTab().pageState.incognito);
    }

    @Test
    public void listModeSwitchCloseNewTabAndIncognito() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardSwitchTabPage card = threeTabs(activity);
        card.detailButton.performClick();
        // The toggle entry in the same popup switches to list mode and saves it; the switcher page
        // object changes, so it is fetched again.
        card.detailPopup.getContentView().findViewById(R.id.tv_switch_tab_card_toggle).performClick();
        idle();
        assertTrue(AppConfigHelper.loadConfig().switchTabUseListMode);
        ListSwitchTabPage list = (ListSwitchTabPage) MainActivity.switchTabPageOf(activity);
        waitFor(() -> list.getVisibility() == View.VISIBLE && !list.isBusy);

        // List rows are ordered a, b, c, so row 1 switches to b.
        row(list.recyclerView, 1).performClick();
        waitFor(() -> list.getVisibility() != View.VISIBLE);
        assertEquals("Page b", title(activity));

        openSwitcher(activity);
        // Closing row 0 removes a and leaves b first.
        row(list.recyclerView, 0).findViewById(R.id.iv_item_switch_tab_list_close).performClick();
        idle();
        assertEquals(2, activity.getTabCount());
        assertEquals("Page b", list.items.get(0).title);

        list.incognitoSwitch.performClick();
        idle();
        assertTrue(ScreenshotSettings.isIncognito);
        assertTrue(AppConfigHelper.loadConfig().isIncognito);
        assertEquals(View.VISIBLE, list.incognitoModeContainer.getVisibility());
        list.newTabButton.performClick();
        waitFor(() -> list.getVisibility() != View.VISIBLE);
        // The new incognito tab joins b and c, making three.
        assertEquals(3, activity.getTabCount());
        assertTrue(activity.getTabController().getCurrentTab().pageState.incognito);

        openSwitcher(activity);
        // Close all in the list leaves one tab.
        list.closeAllButton.performClick();
        waitFor(() -> list.getVisibility() != View.VISIBLE);
        assertEquals(1, activity.getTabCount());
    }

    @Test
    public void cardViewChosenInSettingsShowsInTheOpenMainScreen() throws Exception {
        AppConfig config = AppConfigHelper.loadConfig();
        // Starting in list mode makes the later switch to card view observable.
        config.switchTabUseListMode = true;
        AppConfigHelper.saveConfig(config);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChangeTabViewActivity settings = Robolectric.buildActivity(ChangeTabViewActivity.class).setup().get();
        // Row 1 of the tab-view settings list selects card view, which the already open main
        // screen's switcher must show next.
        row(settings.tabList, 1).performClick();
        assertTrue(settings.isFinishing());
        assertTrue(openSwitcher(activity) instanceof CardSwitchTabPage);
    }

    @Test
    public void noNewTabBeyondFifty() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardSwitchTabPage card = (CardSwitchTabPage) openSwitcher(activity);
        // openNewTab fills the count up to 50 directly, without going through the switcher.
        while (activity.getTabCount() < 50) {
            activity.openNewTab();
        }
        // At fifty tabs, a new-tab tap adds nothing and shows the limit toast.
        card.newTabButton.performClick();
        assertEquals(50, activity.getTabCount());
        assertEquals(activity.getString(R.string.max_tabs_warning), ShadowToast.getTextOfLatestToast());
    }
}
