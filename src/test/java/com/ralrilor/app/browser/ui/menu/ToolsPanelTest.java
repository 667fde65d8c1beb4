/*
 * Exercises the tools panel reached from the menu's tool-case item, on a page served by a local
 * HTTP server. As in the menu tests, openPage loads a titled page through the address bar and
 * openMenu opens the menu before each step. The panel's items are then clicked through
 * menu.shareDialog from the first menu. One test runs four tools in order: find in page, the
 * no-picture toggle, share, and save offline, the last after granting storage permissions.
 */
package com.ralrilor.app.browser.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.ralrilor.app.browser.data.table.Download;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfigHelper;
import unnamed.BrowserTab;
import unnamed.DownloadDatabase;
import unnamed.MoreMenu;

/**
 * The menu's tools panel on a loaded page: find in page, no pictures, share and save offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsPanelTest {
    private HttpServer server;
    private String pageUrl;

    @Before
    public void startServer() throws Exception {
        // The system picks the port, which is read back into pageUrl after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            // The body holds "hello" twice, which the find-in-page count below depends on.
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
        server.stop(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openPage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getTabController().getUrlBar().urlInputView.setText(pageUrl);
        activity.getTabController().getUrlBar().urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        BrowserTab tab = activity.getTabController().getCurrentTab();
        // Waits at most about five seconds, 50 rounds of 100 ms with the main looper idled, for
        // the page title.
        for (int i = 0; i < 50 && !"Menu page".equals(tab.getTitle()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("Menu page", tab.getTitle());
        return activity;
    }

    private static MoreMenu openMenu(MainActivity activity) {
        // Flushes pending UI work before the click, and again after it so the menu dialog is
        // showing when checked.
        idle();
        activity.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        idle();
        MoreMenu menu = MainActivity.moreMenuOf(activity);
        assertTrue(menu.moreDialog.isShowing());
        return menu;
    }

    @Test
    public void toolsFindInPageNoPicturesShareAndSaveOffline() throws Exception {
        MainActivity activity = openPage();
        MoreMenu menu = openMenu(activity);
        menu.toolCaseButton.performClick();
        idle();
        assertTrue(menu.shareDialog.isShowing());
        menu.shareDialog.findView(R.id.tv_tools_find_in_page).performClick();
        idle();
        NavigationBarPhone bar = activity.getNavigationBarPhone();
        // Find in page shows the find field in the navigation bar, whose count label updates as
        // text is typed.
        assertTrue(bar.isFindShowing());
        ((EditText) bar.findViewById(R.id.edt_content_finding)).setText("hello");
        idle();
        // In "hello world, hello" a search for "hello" finds two matches, so the count text must
        // contain 2.
        assertTrue(((TextView) bar.findViewById(R.id.tv_count_finded)).getText().toString().contains("2"));

        openMenu(activity).toolCaseButton.performClick();
        menu.shareDialog.findView(R.id.tv_tools_no_picture).performClick();
        // The tap turns no-picture mode on in the stored config; reopening the panel shows the
        // item relabelled to show pictures again.
        assertTrue(AppConfigHelper.isNoPicMode());
        openMenu(activity).toolCaseButton.performClick();
        assertEquals(activity.getString(R.string.tools_show_pictures),
                ((TextView) menu.shareDialog.findView(R.id.tv_tools_no_picture)).getText().toString());

        menu.shareDialog.findView(R.id.tv_tools_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser whose wrapped intent, under EXTRA_INTENT, carries the page URL as
        // its text.
        assertEquals(pageUrl, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The user allows storage when the system asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMenu(activity).toolCaseButton.performClick();
        menu.shareDialog.findView(R.id.tv_tools_save_offline).performClick();
        Download saved = null;
        // Each round advances the main looper clock by 100 ms, running delayed tasks, then rereads
        // the first row saved for the page URL; it stops once that row has status 2 or after 50
        // rounds.
        for (int i = 0; i < 50 && (saved == null || saved.status != 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<Download> found = DownloadDatabase.Holder.INSTANCE.queryByOriginalUrl(pageUrl, 1);
            saved = found.isEmpty() ? null : found.get(0);
        }
        // If no row ever appeared, saved is still null and this line throws rather than failing
        // the assertion.
        assertEquals(2, saved.status);
        assertTrue(new File(saved.path).length() > 0);
    }
}
