/*
 * Robolectric tests of the app's object store across a simulated process restart. Each test starts
 * with the Application already created. restart() runs endProcess to close the store and clear
 * static state, then calls onCreate again on the same Application, and endProcess also runs after
 * every test. The tests check one-time seeding of search engines and site tiles, that each manager
 * reads back its own writes, and that the older bookmark import is queued, run and not queued
 * again.
 */
package com.ralrilor.app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.ralrilor.app.browser.data.table.SearchEngine;
import com.ralrilor.app.browser.data.table.UrlPermission;
import com.ralrilor.app.browser.data.table.UserAdblockWhiteList;
import com.ralrilor.app.browser.ui.bookmark.compatible.BookmarkUpdateService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.AdBlocker;
import unnamed.AdblockHelper;
import unnamed.AppConfigHelper;
import unnamed.BookmarkRepository;
import unnamed.HistoryStore;
import unnamed.SearchEngineManager;
import unnamed.SiteSuggestionManager;
import unnamed.TabManager;
import unnamed.ThemeUtils;
import unnamed.UrlPermissionManager;

/**
 * The store NoxApplication opens. It needs ObjectBox's native library, served for x86_64 only.
 */
@RunWith(RobolectricTestRunner.class)
public class NoxApplicationStoreTest {

    private final NoxApplication app = (NoxApplication) RuntimeEnvironment.getApplication();

    /**
     * Closes the store and clears what a new process starts without.
     */
    @After
    public void endProcess() {
        // Closing comes first so the next onCreate can open the same files, and the static holders
        // are then nulled so nothing keeps the closed store.
        ThemeUtils.boxStore.close();
        AppConfigHelper.boxStore = null;
        AdblockHelper.boxStore = null;
        AdBlocker.whitelist = null;
        AdBlocker.enabledCache = null;
        AdBlocker.status = 1;
    }

    private void restart() {
        endProcess();
        app.onCreate();
    }

    @Test
    public void storeOpensInFilesDirAndSeedsOnce() {
        assertTrue(new File(app.getFilesDir(), "objectbox/objectbox/data.mdb").isFile());
        List<SearchEngine> engines = SearchEngineManager.getInstance().getSearchEngines();
        assertEquals(4, engines.size());
        assertEquals("Google", SearchEngineManager.getInstance().getCurrentEngine().name);
        assertEquals(4, SiteSuggestionManager.getInstance().getSortedSuggestions().size());
        // Removing one of the four tiles lets the restart show whether seeding runs again, since a
        // new seed would bring the count back to four.
        SiteSuggestionManager.getInstance().removeSuggestionByUrl("https://www.amazon.com");

        restart();

        // The engines are not built again and the removed tile does not come back.
        assertEquals(engines.get(0).id, SearchEngineManager.getInstance().getSearchEngines().get(0).id);
        // Still four, so no second set of engines was added next to the first.
        assertEquals(4, SearchEngineManager.getInstance().getSearchEngines().size());
        assertEquals(3, SiteSuggestionManager.getInstance().getSortedSuggestions().size());
    }

    @Test
    public void managersReadBackWhatTheyWroteAfterRestart() {
        BookmarkRepository.InstanceHolder.instance.insertBookmark("https://example.org/", "Example", null, null);
        HistoryStore.Holder.INSTANCE.recordVisit("https://example.org/news");
        HistoryStore.Holder.INSTANCE.updateTitle("https://example.org/news", "News");
        TabManager.getInstance().saveHistory("weather", "https://www.google.com/search?q=weather");
        UrlPermission permission = new UrlPermission();
        permission.url = "https://maps.example.org";
        permission.hasLocationPermission = true;
        UrlPermissionManager.getInstance().savePermission(permission);
        UserAdblockWhiteList entry = new UserAdblockWhiteList();
        entry.url = "shop.example.com";
        // The entry is both stored and added to AdBlocker's in-memory whitelist. restart nulls
        // that list, so the checks at the end depend on the stored entry.
        AdblockHelper.boxStore.boxFor(UserAdblockWhiteList.class).put(entry);
        AdBlocker.addToWhitelist(entry.url);

        restart();

        assertEquals("Example", BookmarkRepository.InstanceHolder.instance.findByUrl("https://example.org/").name);
        assertEquals("News", HistoryStore.Holder.INSTANCE.findByUrl("https://example.org/news").title);
        // One visit: updateTitle has to change the title without counting another visit.
        assertEquals(1, HistoryStore.Holder.INSTANCE.findByUrl("https://example.org/news").visitCount);
        // A prefix of the saved query is enough to find it.
        assertEquals("https://www.google.com/search?q=weather", TabManager.getInstance().findHistory("weath").get(0).url);
        assertTrue(UrlPermissionManager.getInstance().getPermission("https://maps.example.org").hasLocationPermission);
        assertNotNull(AdblockHelper.getWhiteListEntry("shop.example.com"));
        assertTrue(AdblockHelper.isWhitelisted("shop.example.com"));
    }

    @Test
    public void importsOlderBookmarksOnce() throws IOException, InterruptedException {
        File profile = new File(app.getDir("chrome", Context.MODE_PRIVATE), "Default");
        profile.mkdirs();
        // The start had already queued the import, so the file only has to exist before the
        // service below is run.
        try (FileWriter writer = new FileWriter(new File(profile, "Bookmarks"))) {
            writer.write("{\"roots\":{\"synced\":{\"id\":\"3\",\"date_added\":\"100\",\"date_modified\":\"200\","
                    + "\"type\":\"folder\",\"children\":[{\"id\":\"7\",\"name\":\"Example\",\"type\":\"url\","
                    + "\"url\":\"https://example.org/\",\"date_added\":\"300\",\"meta_info\":{\"last_visited\":\"400\"}}]}}}");
        }
        // The start queued the import; it runs as the service would.
        Intent work = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(BookmarkUpdateService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(BookmarkUpdateService.class, work).create().startCommand(0, 1);
        // The import may finish off the main thread, so the flag is polled for up to 5 seconds,
        // 100 rounds of 50 ms.
        for (int i = 0; i < 100 && !AppConfigHelper.isBookmarkUpdated(); i++) {
            Thread.sleep(50);
        }

        assertEquals("https://example.org/", BookmarkRepository.InstanceHolder.instance.findByStringId(7).url);
        // The bookmark with string id 7 ends up under parent id 1, not under the folder's own
        // string id 3.
        assertEquals(1, BookmarkRepository.InstanceHolder.instance.findByStringId(7).parentId);
        restart();
        // Nothing is queued on the second start, so the import runs once.
        assertNull(Shadows.shadowOf(app).getNextStartedService());
    }
}
