/*
 * Robolectric tests exercise the omnibox buttons against one local HTTP server running on a cached
 * thread pool. Every path answers with a small titled page and counts as a hit, except /slow,
 * which waits on a latch so its load can be caught in progress. setUp points every engine at this
 * server before building the activity, then keeps its url bar and current tab. enter types and
 * submits text, waitForPageHits polls until enough hits have arrived and the tab has stopped
 * loading, and chooseEngine opens the engine chooser from the icon and clicks the named row.
 * tearDown releases the latch before stopping the server.
 */
package com.ralrilor.app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.ralrilor.app.browser.ui.setting.activity.SwitchSearchEngineActivity;
import com.ralrilor.app.browser.util.SearchEngineUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserTab;

/**
 * The omnibox's buttons: the search engine icon, reload / stop, clear text and cancel editing.
 */
@RunWith(RobolectricTestRunner.class)
public class OmniboxButtonsTest {
    private HttpServer server;
    private String base;
    /**
     * Counts requests to paths other than /slow; handler threads increment it while the test
     * thread reads it, so it is atomic.
     */
    private final AtomicInteger pageHits = new AtomicInteger();
    /**
     * A count of 1 means one countDown releases every waiting /slow request; otherwise each one
     * waits at most 10 s.
     */
    private final CountDownLatch slowAnswer = new CountDownLatch(1);
    private MainActivity activity;
    private NavigationBarPhone bar;
    private BrowserTab tab;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Without an executor the server handles requests on the single thread that start()
        // creates, so a blocked /slow request would hold up every other page.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                // /slow answers only when the test lets it, so its page stays loading until then.
                if (exchange.getRequestURI().getPath().equals("/slow")) slowAnswer.await(10, TimeUnit.SECONDS);
                else pageHits.incrementAndGet();
            } catch (InterruptedException ignored) {
            }
            byte[] body = "<html><head><title>Local page</title></head></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The base holds the scheme, host and port with no trailing slash, and engine and page
        // paths are appended to it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The engines are rewritten before the activity is built.
        LocalEngines.use(base, null, "Bing");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bar = activity.getTabController().getUrlBar();
        tab = activity.getTabController().getCurrentTab();
    }

    @After
    public void tearDown() {
        // Releasing the latch first lets a handler still waiting on /slow reply, so stop does not
        // wait on it.
        slowAnswer.countDown();
        server.stop(0);
    }

    private void enter(String text) {
        // Focusing first puts the bar into editing, as a tap on it would.
        bar.urlInputView.requestFocus();
        bar.urlInputView.setText(text);
        bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Idling runs the work that the Go action posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForPageHits(int hits) throws Exception {
        // Both conditions must hold: enough hits, and the tab no longer loading. It gives up
        // without failing after 50 rounds of 50 ms, so the assertions that follow decide the
        // result.
        for (int i = 0; i < 50 && (pageHits.get() < hits || tab.isLoading()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** While editing, taps the engine icon and picks name in the chooser it opens. */
    private void chooseEngine(String name) {
        bar.urlInputView.requestFocus();
        // The chooser launch is captured by Robolectric as the next started activity rather than
        // actually run.
        bar.searchEngineLayout.performClick();
        Intent chooserIntent = shadowOf(activity).getNextStartedActivity();
        SwitchSearchEngineActivity chooser =
                Robolectric.buildActivity(SwitchSearchEngineActivity.class, chooserIntent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.rv_search_engine);
        for (int i = 0; i < chooser.searchEngines.size(); i++) {
            if (name.equals(chooser.searchEngines.get(i).name)) {
                // Adapter positions follow the order of searchEngines, and only the first matching
                // row is clicked; if no name matches, nothing is clicked and the assertion below
                // fails.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                break;
            }
        }
        // Picking an engine is expected to finish the chooser.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void engineChosenFromTheIconIsUsedForTheNextSearch() {
        chooseEngine("DuckDuckGo");

        enter("red apples");
        // The tab's URL keeps the space between the two words as it is.
        assertEquals(base + "/search/DuckDuckGo?q=red apples", tab.getUrl());
    }

    @Test
    public void searchWithAmpersandKeepsTheWholeQuery() {
        chooseEngine("DuckDuckGo");

        enter("fish & chips");
        // The '&' becomes %26, so it stays inside q instead of starting a new parameter, while
        // spaces stay as they are.
        assertEquals(base + "/search/DuckDuckGo?q=fish %26 chips", tab.getUrl());
    }

    @Test
    public void eachChosenEngineShowsItsOwnIconWhileEditing() {
        chooseEngine("DuckDuckGo");
        // getCreatedFromResId gives the resource id that the icon's drawable was loaded from.
        assertEquals(SearchEngineUtils.findSearchEngineIconRes("DuckDuckGo"),
                shadowOf(bar.searchEngineIcon.getDrawable()).getCreatedFromResId());
        chooseEngine("Bing");
        assertEquals(SearchEngineUtils.findSearchEngineIconRes("Bing"),
                shadowOf(bar.searchEngineIcon.getDrawable()).getCreatedFromResId());
        // This check guards against both engines sharing one icon, which would let the two checks
        // above pass without proving anything.
        assertNotEquals(SearchEngineUtils.findSearchEngineIconRes("DuckDuckGo"),
                SearchEngineUtils.findSearchEngineIconRes("Bing"));
    }

    @Test
    public void refreshReloadsThePageAndStopsALoadingOne() throws Exception {
        enter(base + "/page");
        waitForPageHits(1);
        bar.refreshButton.performClick();
        // A reload requests the page again, which raises the hit count to exactly 2.
        waitForPageHits(2);
        assertEquals(2, pageHits.get());

        // /slow blocks on the latch, so this page stays loading.
        enter(base + "/slow");
        assertTrue(bar.isLoading());
        // Pressed while a page is loading, the same button stops the load instead of reloading.
        bar.refreshButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isLoading());
        assertFalse(tab.isLoading());
        // After stopping, the tab still reports the URL of the page that was stopped.
        assertEquals(base + "/slow", tab.getUrl());
    }

    @Test
    public void clearEmptiesTheTextAndCancelLeavesEditing() throws Exception {
        enter(base + "/page");
        waitForPageHits(1);
        bar.urlInputView.requestFocus();
        // The clear button is pressed while the bar is in editing.
        bar.clearButton.performClick();
        assertEquals("", bar.urlInputView.getText().toString());

        bar.urlInputView.setText("half typed");
        // Cancel throws away the half-typed text: editing ends, the field shows the title again,
        // and the tab's URL is untouched.
        bar.cancelButton.performClick();
        assertFalse(bar.isInputActive());
        assertEquals("Local page", bar.urlInputView.getText().toString());
        assertEquals(base + "/page", tab.getUrl());
    }

    @Test
    public void backLeavesEditingAndTheFieldShowsThePageTitle() throws Exception {
        enter(base + "/page");
        waitForPageHits(1);
        bar.urlInputView.requestFocus();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling for a full second lets the delayed work and fades after the back key finish
        // before the views are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(bar.isInputActive());
        // The omnibox frame must be fully faded out, with an alpha of exactly 0.
        assertEquals(0f, bar.omniboxFrame.getAlpha(), 0f);
        assertEquals("Local page", bar.urlInputView.getText().toString());
        // Walks from the input view up through its parents to the bar, requiring each one to be
        // visible and fully opaque so that the title really shows.
        for (View v = bar.urlInputView; v != bar; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
            assertEquals(1f, v.getAlpha(), 0f);
        }
    }
}
