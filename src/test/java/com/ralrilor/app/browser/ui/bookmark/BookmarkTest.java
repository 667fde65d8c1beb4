/*
 * Exercises the bookmark screens end to end against a local HTTP server whose every path answers
 * with a page titled after that path. Pages are loaded through the URL bar and bookmarked from the
 * more menu, then managed in BookmarkActivity, whose adapter list the tests read directly. Each
 * screen started by an intent is built by hand from getNextStartedActivity(). The main looper is
 * idled after each action so posted list updates land before the next assertion.
 */
package com.ralrilor.app.browser.ui.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.Bookmark;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkEditActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkFolderEditActivity;
import com.ralrilor.app.browser.ui.bookmark.activity.BookmarkFolderSelectActivity;
import com.ralrilor.app.browser.ui.bookmark.compatible.BookmarkUpdateService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppConfigHelper;
import unnamed.BookmarkRepository;
import unnamed.MoreMenu;

/**
 * Bookmarks as a new user makes them: three pages bookmarked from the menu, a folder, one moved
 * into it, the folder renamed, a bookmark opened in the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    /**
     * Bound anew for each test in startServer and stopped in stopServer.
     */
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below into base; a backlog
        // of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The path without its leading slash names the page, so /a yields the title Page a
            // that load waits for.
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><head><title>Page " + name + "</title></head><body>" + name + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            // The exact body length is sent, so the response goes out with a fixed length rather
            // than chunked.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Runs the tasks queued on the main looper so posted UI work happens before the next
     * assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types url into the URL bar and fires the Go action, then polls up to 50 times, 100 ms apart,
     * idling the looper each time, until the current tab's title equals title. With url null it
     * only waits, for a page started another way. The final assertion fails the test if about 5 s
     * pass without that title.
     */
    private static void load(MainActivity activity, String url, String title) throws Exception {
        if (url != null) {
            activity.getTabController().getUrlBar().urlInputView.setText(url);
            activity.getTabController().getUrlBar().urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        }
        for (int i = 0; i < 50 && !title.equals(activity.getTabController().getCurrentTab().getTitle()); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(title, activity.getTabController().getCurrentTab().getTitle());
    }

    /**
     * Tapping the bottom menu button and idling lets the menu be built before moreMenuOf hands it
     * back for its buttons to be clicked.
     */
    private static MoreMenu openMenu(MainActivity activity) {
        activity.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        idle();
        return MainActivity.moreMenuOf(activity);
    }

    /**
     * A measure and layout pass gives the adapter's rows view holders; without it
     * findViewHolderForAdapterPosition has no bound row to return.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the adapter's backing list, so counts and order are what the screen holds after the
     * last idle.
     */
    private static List<Bookmark> shown(BookmarkActivity activity) {
        return activity.controller.adapter.bookmarks;
    }

    @Test
    public void addFolderMoveRenameAndOpen() throws Exception {
        // The controller is kept so the bookmark's open intent can later be delivered to this same
        // activity through newIntent.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The host starts the service the application queued: the import of the old bookmarks.
        Intent work = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The loop below polls the done flag up to 50 times, 100 ms apart, so the import has
        // finished before the test adds its own bookmarks.
        Robolectric.buildService(BookmarkUpdateService.class, work).create().startCommand(0, 1);
        for (int i = 0; i < 50 && !AppConfigHelper.isBookmarkUpdated(); i++) {
            Thread.sleep(100);
        }
        // Each page is loaded to its title before being bookmarked, which is how the bookmarks
        // come to be named Page a, Page b and Page c.
        for (String name : new String[]{"a", "b", "c"}) {
            load(main, base + name, "Page " + name);
            openMenu(main).addBookmarkButton.performClick();
            idle();
        }
        openMenu(main).bookmarkButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class, intent).setup().get();
        assertEquals(3, shown(bookmarks).size());

        // The right menu view starts folder creation, which is built here from the intent it sent.
        bookmarks.controller.rightMenuView.performClick();
        BookmarkFolderEditActivity create = Robolectric.buildActivity(BookmarkFolderEditActivity.class,
                shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        create.titleEdit.setText("Reading");
        create.confirmView.performClick();
        idle();
        // The new folder makes four rows and sits at index 0, ahead of the three bookmarks, so
        // Page a is at index 1.
        assertEquals(4, shown(bookmarks).size());
        assertTrue(shown(bookmarks).get(0).isFolder());

        // A long press selects "Page a"; Move opens the folder picker.
        RecyclerView list = bookmarks.selectLayout.recyclerView;
        row(list, 1).performLongClick();
        bookmarks.selectLayout.getLeftOperate().performClick();
        BookmarkFolderSelectActivity picker = Robolectric.buildActivity(BookmarkFolderSelectActivity.class,
                shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        // Item 0 of the picker is the Reading folder, as the name shown next confirms.
        picker.folderList.performItemClick(null, 0, 0);
        assertEquals("Reading", picker.currentFolderName.getText().toString());
        picker.confirmView.performClick();
        idle();
        // Moving Page a into the folder leaves three rows at this level: the folder, Page b and
        // Page c.
        assertEquals(3, shown(bookmarks).size());

        // The folder is renamed through Edit.
        row(list, 0).performLongClick();
        // With only the folder selected, the centre action opens the folder editor prefilled with
        // its name.
        bookmarks.selectLayout.getCenterOperate().performClick();
        BookmarkFolderEditActivity rename = Robolectric.buildActivity(BookmarkFolderEditActivity.class,
                shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        assertEquals("Reading", rename.titleEdit.getText().toString());
        rename.titleEdit.setText("Later");
        rename.confirmView.performClick();
        idle();
        assertEquals("Later", shown(bookmarks).get(0).name);

        // The folder opens in the list; its bookmark opens in the browser.
        row(list, 0).performClick();
        idle();
        assertEquals(1, shown(bookmarks).size());
        assertEquals("Page a", shown(bookmarks).get(0).name);
        // Tapping a bookmark row sends its URL out as an intent; newIntent hands it to the
        // existing MainActivity, and load with a null url only waits for Page a.
        row(list, 0).performClick();
        Intent open = shadowOf(bookmarks).getNextStartedActivity();
        mainController.newIntent(open);
        load(main, null, "Page a");
        assertEquals(base + "a", main.getTabController().getCurrentTab().getUrl());
    }

    @Test
    public void editRefusesEmptyFieldsMovesAndSelectedAreDeleted() {
        Robolectric.buildActivity(MainActivity.class).setup();
        BookmarkRepository.InstanceHolder.instance.insertBookmark(base + "a", "Page a", null, null);
        BookmarkRepository.InstanceHolder.instance.insertBookmark(base + "b", "Page b", null, null);
        BookmarkRepository.InstanceHolder.instance.insertBookmark(base + "c", "Page c", null, null);
        Bookmark folder = new Bookmark("Reading", 0, null, 0, "folder", 1, 1, false);
        // folder.id is read after this save for the parentId check, so the save must leave the id
        // on this object.
        BookmarkRepository.InstanceHolder.instance.saveWithTimestamp(folder);
        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        RecyclerView list = bookmarks.selectLayout.recyclerView;

        // Row 0 is the folder, so row 1 is Page a, the first bookmark.
        row(list, 1).performLongClick();
        bookmarks.selectLayout.getCenterOperate().performClick();
        BookmarkEditActivity edit = Robolectric.buildActivity(BookmarkEditActivity.class,
                shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        // The id is taken before any edit so the stored row can be looked up both before and after
        // the move.
        long id = edit.bookmarkId;
        // A title made only of a space is refused: the editor stays open and marks the title field
        // with an error.
        edit.titleEdit.setText(" ");
        edit.confirmView.performClick();
        assertFalse(edit.isFinishing());
        assertNotNull(edit.titleEdit.getError());
        edit.titleEdit.setText("Renamed");
        // An empty URL is refused too, and the valid new title is not saved either, as the stored
        // name Page a shows.
        edit.urlEdit.setText("");
        edit.confirmView.performClick();
        assertFalse(edit.isFinishing());
        assertEquals("Page a", BookmarkRepository.InstanceHolder.instance.findById(id).name);

        edit.urlEdit.setText(base + "z");
        // The folder row picks another folder through the picker's result.
        edit.folderLayout.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        BookmarkFolderSelectActivity picker = Robolectric.buildActivity(BookmarkFolderSelectActivity.class, pick)
                .setup().get();
        picker.folderList.performItemClick(null, 0, 0);
        picker.confirmView.performClick();
        // The picker is a separate activity, so its result is handed back to the editor by hand
        // with the request intent, as the system would on finish.
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Reading", edit.folderText.getText().toString());
        edit.confirmView.performClick();
        assertTrue(edit.isFinishing());
        idle();
        // Page a has left the top level for Reading, leaving the folder, Page b and Page c.
        assertEquals(3, shown(bookmarks).size());
        Bookmark moved = BookmarkRepository.InstanceHolder.instance.findById(id);
        assertEquals("Renamed", moved.name);
        assertEquals(base + "z", moved.url);
        assertEquals(folder.id, moved.parentId);

        // The folder and "Page c" selected and deleted; the folder takes its bookmark along.
        row(list, 0).performLongClick();
        // After the long press the list is in selection mode, so a plain click on row 2 adds Page
        // c to the selection.
        row(list, 2).performClick();
        bookmarks.selectLayout.getRightOperate().performClick();
        assertEquals(1, shown(bookmarks).size());
        assertEquals("Page b", shown(bookmarks).get(0).name);
        assertNull(BookmarkRepository.InstanceHolder.instance.findById(id));
    }
}
