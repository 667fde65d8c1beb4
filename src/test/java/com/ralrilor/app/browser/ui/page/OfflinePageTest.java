/*
 * Follows a page from the tools menu's save-offline item into the Downloads screen and back into
 * the browser. setUp serves a titled page with PageServer and grants storage permissions up front,
 * since saving writes a file. savedPage finds the finished row in the download database and is
 * polled through idleUntil. The test then builds the Downloads screen from the intent the browser
 * started, opens the saved item and hands the resulting intent back to MainActivity.
 */
package com.ralrilor.app.browser.ui.page;

import static com.ralrilor.app.browser.ui.page.PageServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Download;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.download.DownloadItemView;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BrowserTab;
import unnamed.DownloadDatabase;
import unnamed.DownloadListFragment;
import unnamed.MoreMenu;

/**
 * Save a page offline from the tools menu, find it in Downloads under offline pages and open it.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflinePageTest {
    private PageServer site;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        site = new PageServer();
        pageUrl = site.page("/article", "Long read", "saved words");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        site.stop();
    }


    private static Download savedPage() {
        // Scans rows of type 100 for the first offline page with status 2, returning null so
        // idleUntil keeps waiting.
        for (Download d : DownloadDatabase.Holder.INSTANCE.queryByType(100)) {
            if (d.isOfflinePage && d.status == 2) return d;
        }
        return null;
    }

    @Test
    public void savedPageListedUnderOfflinePagesOpensInBrowser() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowserTab tab = activity.getTabController().getCurrentTab();
        tab.loadUrl(pageUrl, null, null);
        idleUntil(() -> "Long read".equals(tab.getTitle()));

        activity.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        MoreMenu menu = MainActivity.moreMenuOf(activity);
        menu.toolCaseButton.performClick();
        menu.shareDialog.findView(R.id.tv_tools_save_offline).performClick();
        idleUntil(() -> savedPage() != null);
        Download saved = savedPage();
        // The row keeps the original address and the page title, and its file holds the served
        // body text.
        assertEquals(pageUrl, saved.originalUrl);
        assertEquals("Long read", saved.title);
        assertTrue(new String(Files.readAllBytes(new File(saved.path).toPath()), StandardCharsets.UTF_8)
                .contains("saved words"));
    
        DownloadActivity.startDownloadActivity(activity);
        // The launch is only queued on the shadow; the test builds DownloadActivity from that
        // intent and makes it visible so its views are laid out.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup().visible().get();
        screen.viewPager.setCurrentItem(0);
        DownloadListFragment offline = (DownloadListFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + screen.viewPager.getId() + ":0");
        // Waits until the list has loaded the single saved page.
        idleUntil(() -> offline.adapter.getItemCount() == 1);
        RecyclerView list = offline.selectableList.recyclerView;
        // Laying the list out at 1080 by 1920 makes the RecyclerView create the row read next.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        DownloadItemView item = (DownloadItemView) list.getChildAt(0);
        assertEquals("Long read", item.getItem().title);
        item.performClick();

        // The open request comes from the application's shadow, and onNewIntent then passes it to
        // the running browser by hand.
        Intent open = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        activity.onNewIntent(open);
        BrowserTab offlineTab = activity.getTabController().getCurrentTab();
        // The offline copy opens from a local file URL and shows the saved title.
        idleUntil(() -> "Long read".equals(offlineTab.getTitle()) && offlineTab.getUrl().startsWith("file:"));
        // The snackbar over an offline copy loads the page from its address again.
        View reload = activity.findViewById(R.id.snackbar_action);
        assertNotNull(reload);
        reload.performClick();
        // After reload the tab shows the original address and title again.
        idleUntil(() -> pageUrl.equals(offlineTab.getUrl()) && "Long read".equals(offlineTab.getTitle()));
    }
}
