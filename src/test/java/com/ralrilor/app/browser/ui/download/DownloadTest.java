/*
 * Drives downloads end to end against a loopback HttpServer, which setUp starts on a port the
 * system picks and tearDown stops; it serves an HTML page linking to a zip and the zip itself as
 * an attachment. The first test follows the link through the name dialog to a stored file and row,
 * opens the file from the page's snackbar, then enqueues an address the server has no context for
 * and waits for a different status. The second test saves a data-URL image from a long-press menu.
 * The third checks that a tab opened only for a download is closed once the name dialog shows. The
 * first two tests read rows back through DownloadDatabase.Holder.INSTANCE.queryByType(300) and
 * treat get(0) as the newest row.
 */
package com.ralrilor.app.browser.ui.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Base64;

import com.ralrilor.android.webkit.WebView;
import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.page.PageToolsTest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserPage;
import unnamed.BrowserTab;
import unnamed.DownloadDatabase;
import unnamed.DownloadHelper;
import unnamed.DownloadNameDialog;
import unnamed.TabController;

/**
 * Downloads from a page: a link the engine does not show goes through the storage permission and
 * the name dialog to the download engine; the file is stored, its row kept, and the page tells
 * that it finished.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Payload of the zip route, 200 × 1024 = 204,800 bytes; it is static and refilled in every
     * setUp with the same values.
     */
    private static final byte[] FILE = new byte[200 * 1024];

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // The cast keeps only the low eight bits, so the pattern repeats every 256 bytes: index
        // 255 holds -1 and index 256 holds 0 again.
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            // The page carries the title "Files", which the first test waits for before it uses
            // the link.
            byte[] body = "<html><head><title>Files</title></head><body><a href=\"/file.zip\">zip</a></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/file.zip", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            // Marks the response as an attachment with its own file name, so the engine treats it
            // as a download rather than a page to show.
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"file.zip\"");
            // The declared length equals FILE.length, which the size check on the stored file
            // compares against.
            exchange.sendResponseHeaders(200, FILE.length);
            // A HEAD request gets only the headers, including the length, and no body.
            if (!"HEAD".equals(exchange.getRequestMethod())) exchange.getResponseBody().write(FILE);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        DownloadHost.prepare();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void linkDownloadsThroughNameDialogIntoStoredRow() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        tab.loadUrl(base + "/page", null, null);
        // Waiting for the page title makes sure /page has loaded before the attachment is
        // requested.
        DownloadHost.waitFor(() -> "Files".equals(tab.getTitle()));

        // The page's link: the engine loads it, finds an attachment and hands it to the listener.
        tab.getWebView().loadUrl(base + "/file.zip");
        // The name dialog is found by its fragment tag, and the test goes on only once it is
        // attached.
        DownloadHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DownloadNameDialog.TAG) != null);
        // The tab still reports the page address, so the attachment load did not replace what the
        // tab shows.
        assertEquals(base + "/page", tab.getWebView().getUrl());
        DownloadNameDialog dialog = (DownloadNameDialog)
                activity.getSupportFragmentManager().findFragmentByTag(DownloadNameDialog.TAG);
        // The typed name replaces whatever the dialog proposed and becomes the stored name.
        dialog.edtFileName.setText("renamed.zip");
        dialog.btnDownloadNow.performClick();

        // The list is checked for emptiness before get(0), because the row may not exist yet while
        // the condition is polled.
        DownloadHost.waitFor(() -> {
            List<Download> rows = DownloadDatabase.Holder.INSTANCE.queryByType(300);
            return !rows.isEmpty() && rows.get(0).status == 2;
        });
        Download row = DownloadDatabase.Holder.INSTANCE.queryByType(300).get(0);
        File file = new File(row.path);
        // The stored file name is the row id, an underscore and the typed name; for example, id 7
        // gives "7_renamed.zip".
        assertEquals(row.id + "_renamed.zip", file.getName());
        assertEquals(FILE.length, file.length());

        // The page tells of it with a snackbar whose Open hands the file to a viewer.
        BrowserPage page = (BrowserPage) activity.getTabController().callbacks;
        // Takes the first snackbar the page holds and unwraps it with get().
        Snackbar snackbar = page.getSnackbars().get(0).get();
        assertTrue(snackbar.isShownOrQueued());
        snackbar.getView().findViewById(R.id.tv_open).performClick();
        // Robolectric records activities the app asks to start; the next one is the viewer intent
        // fired by Open.
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent's data path must be the stored file's absolute path, and its type the zip
        // type the server sent.
        assertEquals(file.getAbsolutePath(), open.getData().getPath());
        assertEquals("application/zip", open.getType());

        // A link that answers 404 ends as failed, not finished.
        DownloadHelper.enqueueDownload(activity, base + "/gone.zip", "", "gone.zip", "application/zip", 100, null, 0);
        // No emptiness check is needed here, because the earlier row already exists; get(0) is
        // taken to be the new row.
        DownloadHost.waitFor(() -> DownloadDatabase.Holder.INSTANCE.queryByType(300).get(0).status == 4);
        // The failed row keeps the name passed to enqueueDownload as its title.
        assertEquals("gone.zip", DownloadDatabase.Holder.INSTANCE.queryByType(300).get(0).title);
    }

    @Test
    public void dataUrlImageIsSavedAsFinishedDownload() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Eleven bytes; the saved file must match them exactly.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        // NO_WRAP keeps the Base64 text free of line breaks inside the data URL.
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP);
        // A long press on the image offers to save it.
        PageToolsTest.longPress(activity.getTabController().getCurrentTab().getWebView(),
                WebView.HitTestResult.IMAGE_TYPE, dataUrl).performIdentifierAction(R.id.context_menu_save_image, 0);

        // Only the row's existence is awaited, so the checks below expect it to be written with
        // its final status and type at once.
        DownloadHost.waitFor(() -> !DownloadDatabase.Holder.INSTANCE.queryByType(300).isEmpty());
        Download row = DownloadDatabase.Holder.INSTANCE.queryByType(300).get(0);
        assertEquals(2, row.status);
        assertEquals(302, row.fileType);
        assertTrue(row.path, row.path.endsWith(".png"));
        // The saved file holds exactly the decoded bytes of the data URL.
        assertArrayEquals(png, Files.readAllBytes(new File(row.path).toPath()));
        BrowserPage page = (BrowserPage) activity.getTabController().callbacks;
        // getSnackbars may be null before the first snackbar, hence the null check ahead of
        // isEmpty.
        DownloadHost.waitFor(() -> page.getSnackbars() != null && !page.getSnackbars().isEmpty());
    }

    @Test
    public void tabOpenedOnlyForADownloadCloses() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserTab first = activity.getTabController().getCurrentTab();
        activity.getTabController().openTab(base + "/file.zip", false, true, false);
        // Right after opening there are two tabs: the first one and the download tab.
        assertEquals(2, activity.getTabController().getTabCount());

        DownloadHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DownloadNameDialog.TAG) != null);
        // Once the dialog is up, the extra tab is gone and the first tab is current again.
        assertEquals(1, activity.getTabController().getTabCount());
        assertEquals(first, activity.getTabController().getCurrentTab());
    }
}
