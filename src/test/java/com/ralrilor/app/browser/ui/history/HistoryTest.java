/*
 * Drives history through the UI against a loopback HttpServer whose single root context answers
 * every path with a page titled after that path. The first test visits three pages from the
 * address bar and opens HistoryActivity from the intent the main menu started. It then checks the
 * order, reopening an entry, deleting one by selection and clearing by time range, reading both
 * the adapter's list and HistoryStore.Holder.INSTANCE. The second test toggles incognito from the
 * menu and checks that the history screen's prompt follows it. waitFor polls a condition, and row
 * lays out a list so a bound row exists for a given position.
 */
package com.ralrilor.app.browser.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.data.table.History;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.history.activity.HistoryActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HistoryStore;
import unnamed.TimeRangeDialog;

/**
 * History as a new user sees it: visited pages newest first, one deleted, then the last hour.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" is a prefix of every path, so any request lands here.
        server.createContext("/", exchange -> {
            // Drops the leading slash: "/b" gives "b", served with the title "Page b".
            String name = exchange.getRequestURI().getPath().substring(1);
            byte[] body = ("<html><head><title>Page " + name + "</title></head><body>" + name + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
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
     * Up to 50 rounds of a 100 ms sleep followed by running the main looper's pending tasks; the
     * final assert fails if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Measuring and laying the list out in a 1000 by 2000 box makes it bind rows, so
     * findViewHolderForAdapterPosition can return one; a position that is not laid out would give
     * null and throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void newestFirstDeleteOneThenLastHour() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String name : new String[]{"a", "b", "c"}) {
            main.getTabController().getUrlBar().urlInputView.setText(base + name);
            main.getTabController().getUrlBar().urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
            // Each visit is waited out before the next, so the three are recorded one after
            // another.
            waitFor(() -> ("Page " + name).equals(main.getTabController().getCurrentTab().getTitle()));
            // A short pause between visits; the newest-first order checked below depends on their
            // times.
            Thread.sleep(5);
        }
        main.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        // moreMenuOf reaches the menu the menu button just opened; its history button starts
        // HistoryActivity, whose intent is replayed on the next line.
        MainActivity.moreMenuOf(main).historyButton.performClick();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // shown is the adapter's own list, and each later check rereads it, so the asserts see the
        // adapter's later changes to this same list.
        List<History> shown = activity.historyController.adapter.getHistories();
        // Entries load asynchronously, so the size is polled.
        waitFor(() -> shown.size() >= 3);
        assertEquals("Page c", shown.get(0).title);
        assertEquals("Page b", shown.get(1).title);
        assertEquals("Page a", shown.get(2).title);

        RecyclerView list = activity.selectListLayout.recyclerView;
        // Row 2 is "Page a"; clicking it starts an activity whose data is that page's address.
        row(list, 2).performClick();
        assertEquals(base + "a", shadowOf(activity).getNextStartedActivity().getDataString());

        // A long click puts row 1, "Page b", into selection, and the right-hand operation deletes
        // the selection.
        row(list, 1).performLongClick();
        activity.selectListLayout.getRightOperate().performClick();
        // Waits for both the shown list and the store to lose the entry.
        waitFor(() -> shown.size() == 2 && HistoryStore.Holder.INSTANCE.findByUrl(base + "b") == null);
        // With "Page b" gone, "Page a" moves up to index 1.
        assertEquals("Page a", shown.get(1).title);

        activity.historyController.rightMenuView.performClick();
        // Running the looper lets the time-range dialog attach before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        TimeRangeDialog dialog = (TimeRangeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(TimeRangeDialog.TAG);
        // All three visits fall within the last hour, so choosing the hour range removes every
        // entry.
        dialog.getDialog().findViewById(R.id.tv_time_range_hour).performClick();
        // Waits until the list is empty and the dialog has been dismissed.
        waitFor(() -> shown.isEmpty() && !dialog.isAdded());
        assertTrue(HistoryStore.Holder.INSTANCE.loadAll().isEmpty());
    }

    @Test
    public void incognitoNotice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        MainActivity.moreMenuOf(main).historyButton.performClick();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Outside incognito the prompt stays hidden.
        assertEquals(View.GONE, activity.incognitoPromptView.getVisibility());

        main.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        MainActivity.moreMenuOf(main).incognitoButton.performClick();
        // Runs the toggle's pending tasks before the history screen is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        MainActivity.moreMenuOf(main).historyButton.performClick();
        activity = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.incognitoPromptView.getVisibility());
        // Back out of incognito: the flag is static and the next test shares it.
        main.findViewById(R.id.ib_bottom_ctrl_menu).performClick();
        MainActivity.moreMenuOf(main).incognitoButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
