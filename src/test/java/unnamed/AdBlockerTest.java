/*
 * Checks AdBlocker.shouldBlock against the rules shipped in the app's assets. loadShippedRules
 * starts init and polls its status before each test, and blocks() wraps shouldBlock with one
 * content type and news.example.org as the requesting page, so each test only varies the URL and
 * type.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralrilor.app.adblock.filter.FilterEngine.ContentType;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad blocker with the rule list shipped in the assets; it needs no store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockerTest {

    /**
     * The requests below are made by a page of news.example.org.
     */
    private static final List<String> PAGE = Collections.singletonList("https://news.example.org/");

    /**
     * Loads the rules once; later calls find them loaded.
     */
    @Before
    public void loadShippedRules() throws InterruptedException {
        AdBlocker.init(RuntimeEnvironment.getApplication());
        // Polls up to 200 times at 50 ms, about 10 s, until status reaches 3; the loop ends either
        // way without failing.
        for (int i = 0; i < 200 && AdBlocker.status != 3; i++) {
            Thread.sleep(50);
        }
    }

    private static boolean blocks(String url, ContentType type) {
        // Passes the page list and its first entry as the last two arguments.
        return AdBlocker.shouldBlock(url, Collections.singleton(type), PAGE, PAGE.get(0));
    }

    @Test
    public void blocksRequestsItsRulesNameAndLetsOthersThrough() {
        assertTrue(blocks("https://ads.example.com/banner.js", ContentType.SCRIPT));
        assertTrue(blocks("https://www.example.org/banner/ads/top.png", ContentType.IMAGE));
        assertFalse(blocks("https://news.example.org/style.css", ContentType.STYLESHEET));
    }

    @Test
    public void exceptionRuleWinsOverBlockingRule() {
        // Same host as the blocked banner script, but an exception rule for this path keeps it
        // open.
        assertFalse(blocks("https://ads.example.com/allowed/logo.png", ContentType.IMAGE));
    }

    @Test
    public void ruleOptionsLimitTypeAndParty() {
        // The popads rule blocks a script but not a stylesheet from the same host, so its type
        // option applies.
        assertTrue(blocks("https://popads.net/pop.js", ContentType.SCRIPT));
        assertFalse(blocks("https://popads.net/page.css", ContentType.STYLESHEET));
        assertFalse(AdBlocker.shouldBlock("https://tracker.example.net/t.gif", Collections.singleton(ContentType.IMAGE),
                Collections.singletonList("https://www.example.net/"), null));
        assertTrue(blocks("https://tracker.example.net/t.gif", ContentType.IMAGE));
    }
}
