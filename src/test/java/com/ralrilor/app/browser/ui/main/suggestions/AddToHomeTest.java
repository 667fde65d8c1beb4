/*
 * Walks through adding a visited site to the home grid: a loopback HttpServer serves one titled
 * page, which the test visits before going home. The item just past the last tile opens
 * SelectSiteDialog, whose second tab holds HistorySiteSelectFragment; picking its only row starts
 * AddToHomeSiteActivity. That activity is built from MainActivity's recorded intent while
 * MainActivity is paused and stopped. After confirming, MainActivity is resumed, and both the
 * picker's check mark and the new home tile are checked.
 */
package com.ralrilor.app.browser.ui.main.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.MainActivity;
import com.ralrilor.app.browser.ui.main.suggestions.titlerecyclerview.SuggestionLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BrowserPage;
import unnamed.HistorySiteSelectFragment;
import unnamed.SelectSiteDialog;

/**
 * Adding a visited site to the home page: the add tile opens the picker, its history page the
 * form, and the saved site shows as a tile.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToHomeTest {
    private HttpServer server;
    private String pageUrl;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news", exchange -> {
            byte[] body = "<html><head><title>Local news</title></head><body>news</body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 50 rounds of a 100 ms sleep followed by running the main looper's pending tasks;
        // the final assert fails if the condition never held.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out in a 1000 by 2000 box binds the rows, so a view holder exists
        // for the position; an unbound position gives null and throws.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyEntryFromPickerBecomesTile() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.getTabController().getUrlBar().urlInputView.setText(pageUrl);
        main.getTabController().getUrlBar().urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Waiting for the title makes sure the visit is recorded before the picker lists history.
        waitFor(() -> "Local news".equals(main.getTabController().getCurrentTab().getTitle()));
        main.findViewById(R.id.ib_bottom_ctrl_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SuggestionLayout home = ((BrowserPage) main.getTabController().callbacks).getSuggestionLayout();
        // The count of tiles before adding; position tiles is the first item past them.
        int tiles = home.adapter.list.size();
        // Clicking the item at that position opens the site picker.
        row(home.recyclerView, tiles).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectSiteDialog picker = (SelectSiteDialog) main.getSupportFragmentManager()
                .findFragmentByTag(SelectSiteDialog.TAG);
        // Index 1 is the second tab, the history page.
        picker.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        HistorySiteSelectFragment page = (HistorySiteSelectFragment) picker.getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof HistorySiteSelectFragment).findFirst().get();
        // Only one page was visited, so the history page should list exactly one entry.
        waitFor(() -> page.adapter.getItemCount() == 1);
        row(page.recyclerView, 0).performClick();
        // Main is paused and stopped, as when the form covers it.
        mainController.pause().stop();

        AddToHomeSiteActivity form = Robolectric.buildActivity(AddToHomeSiteActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The form arrives filled with the visited page's title and address.
        assertEquals("Local news", form.titleInput.getText().toString());
        assertEquals(pageUrl, form.urlText.getText().toString());
        form.confirmButton.performClick();
        // Confirming saves the site and finishes the form.
        assertTrue(form.isFinishing());
        // Resuming main brings it back in front of the picker and home grid checked below.
        mainController.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Back in the picker the site shows its check; the home page shows its tile.
        waitFor(() -> row(page.recyclerView, 0).findViewById(R.id.iv_item_check).getVisibility() == View.VISIBLE);

        // Exactly one tile was added.
        assertEquals(tiles + 1, home.adapter.list.size());
        // The new tile takes the position where the add item was before.
        TextView title = row(home.recyclerView, tiles).findViewById(R.id.tv_home_site_title);
        assertEquals("Local news", title.getText().toString());
    }
}
