/*
 * Runs video downloads against VideoServer: setUp starts it and registers one post address with
 * the title "Cat clip" and 51,200 zero bytes, and tearDown stops it. The first test loads that
 * address with HTTPS pointed at a loopback proxy on port 1 and waits for the activity's download
 * button. It then follows the name dialog to a row of type 200 at status 2, whose original address
 * and file size match what was registered; after that, a plain data page must hide the button. The
 * second test loads a direct .mp4 link from the server and checks that the page's drag view and
 * its ball appear as soon as the download is started.
 */
package com.ralrilor.app.browser.ui.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.stub.VideoServer;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.download.anim.DragContentView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserPage;
import unnamed.BrowserTab;
import unnamed.DownloadDatabase;
import unnamed.DownloadNameDialog;

/**
 * A video download from a page of a video site: the video server resolves the page to its file,
 * which is then named and downloaded into the video tab.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {
    private static final String PAGE = "https://www.instagram.com/p/clip1/";
    /**
     * Never filled, so all 51,200 bytes are zero; only its length is checked.
     */
    private static final byte[] VIDEO = new byte[50 * 1024];

    private VideoServer videos;

    @Before
    public void setUp() throws Exception {
        videos = VideoServer.start();
        // Registers the title and content that the dialog name and file size are later checked
        // against.
        videos.addPage(PAGE, "Cat clip", VIDEO);
        DownloadHost.prepare();
    }

    @After
    public void tearDown() {
        videos.stop();
    }

    @Test
    public void videoPageButtonResolvesAndDownloads() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        // The post page itself need not load: the button goes by its address. No https site is
        // reached, on any machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        tab.getWebView().loadUrl(PAGE);
        // The button's visibility is polled, since it appears only after the address is
        // recognised.
        DownloadHost.waitFor(() -> activity.snsDownloadButton.getVisibility() == View.VISIBLE);
        activity.snsDownloadButton.performClick();

        DownloadHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DownloadNameDialog.TAG) != null);
        DownloadNameDialog dialog = (DownloadNameDialog)
                activity.getSupportFragmentManager().findFragmentByTag(DownloadNameDialog.TAG);
        // Only the start is compared, so the dialog may append to the title; the assert message
        // shows the actual text.
        assertTrue(dialog.edtFileName.getText().toString(), dialog.edtFileName.getText().toString().startsWith("Cat clip"));
        dialog.btnDownloadNow.performClick();

        // The list is checked for emptiness before get(0), because the row may not exist yet while
        // the condition is polled.
        DownloadHost.waitFor(() -> !DownloadDatabase.Holder.INSTANCE.queryByType(200).isEmpty()
                && DownloadDatabase.Holder.INSTANCE.queryByType(200).get(0).status == 2);
        Download row = DownloadDatabase.Holder.INSTANCE.queryByType(200).get(0);
        // The row keeps the post address as its original URL, not the file address it was resolved
        // to.
        assertEquals(PAGE, row.originalUrl);
        assertEquals(VIDEO.length, new File(row.path).length());

        // A page that is not a video post, so the button has to go back to GONE.
        tab.getWebView().loadUrl("data:text/html,<title>Plain</title>");
        DownloadHost.waitFor(() -> activity.snsDownloadButton.getVisibility() == View.GONE);
    }

    @Test
    public void videoLinkShowsTheDownloadBall() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        // A direct file link rather than a post page, so it reaches the name dialog without the
        // download button.
        tab.getWebView().loadUrl(videos.baseUrl + "files/1.mp4");
        DownloadHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DownloadNameDialog.TAG) != null);
        ((DownloadNameDialog) activity.getSupportFragmentManager().findFragmentByTag(DownloadNameDialog.TAG))
                .btnDownloadNow.performClick();

        DragContentView ball = ((BrowserPage) activity.getTabController().callbacks).dragView;
        // Checked right after the click, before the download has finished.
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertEquals(View.VISIBLE, ball.ballView.getVisibility());
        // Waiting for the row lets the download end inside the test.
        DownloadHost.waitFor(() -> !DownloadDatabase.Holder.INSTANCE.queryByType(200).isEmpty()
                && DownloadDatabase.Holder.INSTANCE.queryByType(200).get(0).status == 2);
    }
}
