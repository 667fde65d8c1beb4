/*
 * Drives the browser's bottom-bar menu end to end under Robolectric, against a local HTTP server
 * that serves one titled page. Each test starts that server in startServer, builds MainActivity
 * and loads the page through the address bar with openPage. It then opens the menu with openMenu
 * before every click, since each item dismisses the menu. Started activities are read back one at
 * a time by started, so clicks and checks must alternate in step. Bookmarks, history and the
 * stored config are checked through the app's singletons and helpers.
 */
package com.ralrilor.app.browser.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkActivity;
import com.ralrilor.app.browser.ui.bookmark.compatible.BookmarkUpdateService;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;
import com.ralrilor.app.browser.ui.history.activity.HistoryActivity;
import com.ralrilor.app.browser.ui.setting.activity.ProblemFeedBackActivity;
import com.ralrilor.app.browser.ui.setting.activity.SettingsActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConfigHelper;
import unnamed.BookmarkRepository;
import unnamed.BrowserTab;
import unnamed.CustomDialog;
import unnamed.HistoryStore;
import unnamed.MoreMenu;
import unnamed.ScreenshotSettings;

/**
 * The main menu from the bottom bar: screens, bookmark toggle, night mode and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private HttpServer server;
    private String pageUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes its default; the port
        // actually chosen is read back into pageUrl once the server runs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            // openPage waits for this title, and the body is fixed bytes so the length sent in the
            // headers matches body.length.
            byte[] body = "<html><head><title>Menu page</title></head><body>hello world, hello</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    @After
    public void stopServer() {
        // Delay 0 stops the server at once so its port is released before the next test.
        server.stop(0);
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is how posted UI work gets done in
        // these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getTabController().getUrlBar().urlInputView.setText(pageUrl);
        activity.getTabController().getUrlBar().urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        BrowserTab tab = activity.getTabController().getCurrentTab();
        // Polls at most 50 times at 100 ms, about five seconds, idling the main looper each time
        // so the load callbacks that set the title can run; the assertion after the loop fails if
        // the title never came.
        for (int i = 0; i < 50 && !"Menu page".equals(tab.getTitle()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Menu page", tab.getTitle());
        return activity;
    }

    private static MoreMenu openMenu(MainActivity activity) {
        // Idling first flushes work left by the previous step, such as a closing dialog, before
        // the menu button is clicked.
        idle();
        activity.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        idle();
        MoreMenu menu = MainActivity.moreMenuOf(activity);
        assertTrue(menu.moreDialog.isShowing());
        return menu;
    }

    private static String started(MainActivity activity) {
        // Each call removes the next started intent from the shadow's queue, so calls must match
        // clicks one for one; a click that started nothing leaves no intent to read.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void itemsOpenScreensAndToggleBookmark() throws Exception {
        // The application queues the bookmark import at its start; the host runs it.
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // With no queued service there is nothing to run; otherwise the service is created and
        // given start id 1 directly.
        if (work != null) {
            Robolectric.buildService(BookmarkUpdateService.class, work).create().startCommand(0, 1);
        }
        // The wait gives up after about five seconds even if the import is unfinished; nothing
        // here asserts on it.
        for (int i = 0; i < 50 && !AppConfigHelper.isBookmarkUpdated(); i++) {
            Thread.sleep(100);
        }
        MainActivity activity = openPage();
        openMenu(activity).historyButton.performClick();
        assertEquals(HistoryActivity.class.getName(), started(activity));
        openMenu(activity).bookmarkButton.performClick();
        assertEquals(BookmarkActivity.class.getName(), started(activity));
        openMenu(activity).downloadButton.performClick();
        assertEquals(DownloadActivity.class.getName(), started(activity));
        openMenu(activity).settingButton.performClick();
        assertEquals(SettingsActivity.class.getName(), started(activity));
        openMenu(activity).feedbackButton.performClick();
        assertEquals(ProblemFeedBackActivity.class.getName(), started(activity));
        MoreMenu menu = openMenu(activity);
        // Cancel only closes the menu, checked on the same menu object.
        menu.cancelButton.performClick();
        assertFalse(menu.moreDialog.isShowing());

        // The first tap bookmarks the current page; the reopened menu then labels the item as
        // already added, and a second tap removes the bookmark and restores the plain label.
        openMenu(activity).addBookmarkButton.performClick();
        assertTrue(BookmarkRepository.InstanceHolder.instance.existsUrl(pageUrl));
        menu = openMenu(activity);
        assertEquals(activity.getString(R.string.add_bookmark_already), menu.addBookmarkButton.getText().toString());
        menu.addBookmarkButton.performClick();
        assertFalse(BookmarkRepository.InstanceHolder.instance.existsUrl(pageUrl));
        assertEquals(activity.getString(R.string.add_bookmark), openMenu(activity).addBookmarkButton.getText().toString());
    }

    @Test
    public void nightModeOnAndOff() throws Exception {
        MainActivity activity = openPage();
        MoreMenu menu = openMenu(activity);
        // The test expects day mode at the start, so the item offers night mode.
        assertEquals(activity.getString(R.string.night_mode), menu.changeThemeButton.getText().toString());
        menu.changeThemeButton.performClick();
        idle();
        // One switch sets the in-memory flag, the stored config and the navigation bar colour
        // together; the second click reverses all three.
        assertTrue(ScreenshotSettings.isNightMode);
        assertTrue(AppConfigHelper.loadConfig().isNightMode);
        assertEquals(activity.getResources().getColor(R.color.bg_main_dark), activity.getWindow().getNavigationBarColor());
        menu = openMenu(activity);
        assertEquals(activity.getString(R.string.day_mode), menu.changeThemeButton.getText().toString());
        menu.changeThemeButton.performClick();
        idle();
        assertFalse(ScreenshotSettings.isNightMode);
        assertFalse(AppConfigHelper.loadConfig().isNightMode);
        assertEquals(activity.getResources().getColor(R.color.bg_main_light), activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void exitWithClearHistory() throws Exception {
        MainActivity activity = openPage();
        // openPage's load recorded the page in history, which the exit option below must clear.
        assertNotNull(HistoryStore.Holder.INSTANCE.findByUrl(pageUrl));
        openMenu(activity).exitButton.performClick();
        idle();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        // The dialog's first content child is the options list; measuring and laying it out in a
        // 1000 by 1000 box makes the RecyclerView create the rows clicked next.
        RecyclerView options = (RecyclerView) dialog.contentContainer.getChildAt(0);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        // Tapping the first two rows sets the two stored flags checked after.
        options.getChildAt(0).performClick();
        options.getChildAt(1).performClick();
        assertTrue(AppConfigHelper.loadConfig().quitClearBrowseData);
        assertTrue(AppConfigHelper.loadConfig().forbidQuitDialog);
        // Confirming clears the page from history and finishes the activity.
        dialog.confirmView.performClick();
        assertNull(HistoryStore.Holder.INSTANCE.findByUrl(pageUrl));
        assertTrue(activity.isFinishing());

        // Not reminded again: the next exit quits without the dialog.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With forbidQuitDialog stored, a fresh activity's exit finishes at once, so no
        // CustomDialog may appear after the menu.
        openMenu(again).exitButton.performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(again.isFinishing());
    }
}
