/*
 * Tests SearchSuggestManager against a local SuggestServer. setUp copies each list the listener
 * gets into delivered; suggest() fills the server's URL template with the query, enqueues an
 * OkHttp call with OmniboxResponseCallback, then waits first for the server to see a request and
 * then for a delivery, idling the main looper each round since delivery runs there. extractQuery
 * is tested directly, without the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrilor.app.browser.stub.SuggestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchSuggestManagerTest {
    private SuggestServer server;
    private SearchSuggestManager manager;
    private final List<List<SuggestionItem>> delivered = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SuggestServer.start();
        manager = new SearchSuggestManager(RuntimeEnvironment.getApplication());
        // Copies each list so later changes to the one passed in don't alter what was recorded.
        manager.listener = items -> delivered.add(new ArrayList<>(items));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the query to the suggestion server the way fetchSuggestions does, and waits for the reply. */
    private void suggest(String query) throws Exception {
        String url = manager.fillSearchTemplate(server.suggestUrl(), query);
        manager.suggestCall = SearchSuggestManager.getHttpClient().newCall(new Request.Builder().url(url).build());
        manager.suggestCall.enqueue(new OmniboxResponseCallback(manager));
        // Waits up to 100 × 20 ms for the request, then up to 50 rounds for the reply to reach the
        // listener.
        for (int i = 0; i < 100 && server.requests.isEmpty(); i++) Thread.sleep(20);
        for (int i = 0; i < 50 && delivered.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tenSuggestedWordsBecomeFivePairsUnderAHeader() throws Exception {
        suggest("ca");

        // Ten words give six rows: a header of type 6, then five rows of type 4, each holding two
        // words as key and value, e.g. cable and cake first, cancel as key of the fifth pair.
        List<SuggestionItem> rows = delivered.get(0);
        assertEquals(6, rows.size());
        assertEquals(6, rows.get(0).type);
        assertEquals(4, rows.get(1).type);
        assertEquals("cable", rows.get(1).key);
        assertEquals("cake", rows.get(1).value);
        assertEquals("cancel", rows.get(5).key);
    }

    @Test
    public void fewerThanTenWordsShowNothing() throws Exception {
        suggest("zo");

        // One request went out, but with fewer than ten words the listener is never called and
        // items stays empty; the wait loop runs all 50 rounds.
        assertEquals(1, server.requests.size());
        assertTrue(delivered.isEmpty());
        assertTrue(manager.items.isEmpty());
    }

    @Test
    public void searchTermIsTakenFromASearchUrl() {
        // The q parameter is returned; a URL without q, or with no query at all, gives null.
        assertEquals("cats", SearchSuggestManager.extractQuery("https://www.google.com/search?q=cats&ie=UTF-8"));
        assertNull(SearchSuggestManager.extractQuery("https://example.com/page?id=3"));
        assertNull(SearchSuggestManager.extractQuery("https://example.com/"));
    }
}
