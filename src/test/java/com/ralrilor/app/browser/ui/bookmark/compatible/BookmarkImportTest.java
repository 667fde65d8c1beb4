/*
 * Checks the one-time import of a bookmarks JSON file left in the app's chrome/Default directory.
 * The application queues BookmarkUpdateService at start; each test writes the file, then runs that
 * queued intent by hand and polls the done flag for up to 5 s. The first test checks that the
 * synced tree lands under the default bookmark with its depths. The second checks that a file with
 * no synced root still sets the flag.
 */
package com.ralrilor.app.browser.ui.bookmark.compatible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralrilor.app.browser.data.table.Bookmark;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdblockHelper;
import unnamed.AppConfigHelper;
import unnamed.BookmarkRepository;
import unnamed.ThemeUtils;

/**
 * The start queues the import of the bookmarks file an older version left; the service copies
 * its tree under the root folder and marks the import done (the flag the start checks before
 * queueing it).
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkImportTest {

    /** Closes the store and drops the helpers' copies of it, as a new process starts without them. */
    @After
    public void endProcess() {
        // Only ThemeUtils' reference is closed; nulling the other two keeps them from handing the
        // closed store to the next test.
        ThemeUtils.boxStore.close();
        AppConfigHelper.boxStore = null;
        AdblockHelper.boxStore = null;
    }

    @Test
    public void oldBookmarksFileImportedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application has started and queued the job; the file is there before the job runs.
        Intent work = shadowOf(app).getNextStartedService();
        // The queued intent must target the import service and the flag must still be unset, or
        // the later checks could pass without any import.
        assertEquals(BookmarkUpdateService.class.getName(), work.getComponent().getClassName());
        assertFalse(AppConfigHelper.isBookmarkUpdated());
        // getDir prefixes app_ to the name under the app's data directory; the file goes in
        // Default/Bookmarks there.
        File dir = new File(app.getDir("chrome", 0), "Default");
        dir.mkdirs();
        // Only the synced root has content: a url at the top and a folder holding one more url,
        // two levels below the root.
        String json = "{\"roots\":{\"synced\":{\"id\":\"3\",\"date_added\":\"100\",\"children\":["
                + "{\"id\":\"4\",\"name\":\"Old site\",\"type\":\"url\",\"url\":\"http://127.0.0.1/old\"},"
                + "{\"id\":\"5\",\"name\":\"Old folder\",\"type\":\"folder\",\"children\":["
                + "{\"id\":\"6\",\"name\":\"Inner\",\"type\":\"url\",\"url\":\"http://127.0.0.1/inner\"}]}]}}}";
        Files.write(new File(dir, "Bookmarks").toPath(), json.getBytes(StandardCharsets.UTF_8));

        // startCommand with flags 0 and start id 1 hands the work to the service; the loop then
        // waits for the flag it sets when done.
        Robolectric.buildService(BookmarkUpdateService.class, work).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !AppConfigHelper.isBookmarkUpdated(); i++) {
            Thread.sleep(100);
        }
        assertTrue(AppConfigHelper.isBookmarkUpdated());

        BookmarkRepository repository = BookmarkRepository.InstanceHolder.instance;
        // The default bookmark's children are the imported top level; the folder comes first here,
        // though the file lists the site first.
        List<Bookmark> top = repository.getChildBookmarks(repository.getDefaultBookmark().id);
        assertEquals(2, top.size());
        assertEquals("Old folder", top.get(0).name);
        assertEquals("Old site", top.get(1).name);
        List<Bookmark> inner = repository.getChildBookmarks(top.get(0).id);
        assertEquals("http://127.0.0.1/inner", inner.get(0).url);
        // Inner lies two levels below the default bookmark, which the depth of 2 records.
        assertEquals(2, inner.get(0).deepth);
    }

    @Test
    public void fileWithoutSyncedRootStillMarksImportDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent work = shadowOf(app).getNextStartedService();
        assertFalse(AppConfigHelper.isBookmarkUpdated());
        File dir = new File(app.getDir("chrome", 0), "Default");
        dir.mkdirs();
        // Only bookmark_bar is present, so there is nothing to copy, yet the flag must still be
        // set so the start does not queue the import again.
        String json = "{\"roots\":{\"bookmark_bar\":{\"id\":\"1\",\"children\":["
                + "{\"id\":\"2\",\"name\":\"Bar site\",\"type\":\"url\",\"url\":\"http://127.0.0.1/bar\"}]}}}";
        Files.write(new File(dir, "Bookmarks").toPath(), json.getBytes(StandardCharsets.UTF_8));

        Robolectric.buildService(BookmarkUpdateService.class, work).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !AppConfigHelper.isBookmarkUpdated(); i++) {
            Thread.sleep(100);
        }
        assertTrue(AppConfigHelper.isBookmarkUpdated());
    }
}
