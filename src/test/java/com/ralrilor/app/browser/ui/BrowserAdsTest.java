/*
 * Robolectric tests follow the ad path end to end, using a shared local ad server that records
 * what the SDK asks for and a local HTTP server that serves one titled page. The first test turns
 * on the placement flags, loads that page through the omnibox, and then polls the recorded
 * requests until each expected ad unit has been fetched. The second test initialises the SDK
 * directly, fetches native ads for the download placement, and checks the Downloads screen first
 * without a cached ad and then with one. Both tests rely on waitFor, which alternates short sleeps
 * with draining the main looper so that replies from background threads get delivered.
 */
package com.ralrilor.app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralrilor.app.browser.R;
import com.ralrilor.app.browser.ui.download.activity.DownloadActivity;
import com.ralrilor.app.browser.ui.main.NavigationBarPhone;
import com.sun.net.httpserver.HttpServer;
import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.NoxmobiAdFetcher;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.stub.AdServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdManager;
import unnamed.ScreenshotSettings;

/**
 * The browser's ads: the first loaded page starts the ad SDK, which fetches from the stand-in ad
 * server, and the Downloads screen shows the native ad. The remote config that switches the ad
 * placements on is Firebase's (a stand-in that sets nothing), so the tests set its flags.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserAdsTest {
    /**
     * Placement id used both to fetch the native ads and to check the title of the ad that is
     * later shown.
     */
    private static final String DOWNLOAD_PLACEMENT = "YOUR_AD_PLACEMENT_ID";
    private AdServer adServer;
    private HttpServer pageServer;

    @Before
    public void startServers() throws Exception {
        // The requests this server records are what requested() and the impression check read.
        adServer = AdServer.startShared();
        // Port 0 lets the system pick a free port, and the tests read it back through
        // getAddress().getPort(); a backlog of 0 means the system default.
        pageServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pageServer.createContext("/page", exchange -> {
            byte[] body = "<html><head><title>Local page</title></head></html>".getBytes(StandardCharsets.UTF_8);
            // The body length is sent up front so the client knows where the page ends, and the
            // body is written only after the headers.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange completes the response; until then the page load would not
            // finish.
            exchange.close();
        });
        pageServer.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so each test gets its own fresh port.
        pageServer.stop(0);
    }

    @Test
    public void loadedPageStartsTheSdkAndFetchesItsAds() throws Exception {
        // All three placement flags are set before the activity is built, because the test expects
        // requests for all three ad units.
        ScreenshotSettings.showSearchBanner = true;
        ScreenshotSettings.showHistoryBanner = true;
        ScreenshotSettings.showDownloadInterstitial = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationBarPhone bar = activity.getTabController().getUrlBar();
        bar.urlInputView.setText("http://127.0.0.1:" + pageServer.getAddress().getPort() + "/page");
        // Firing the keyboard's Go action submits the typed URL the same way a user would.
        bar.urlInputView.onEditorAction(EditorInfo.IME_ACTION_GO);
        // The tab's title changes only after the page has been fetched and parsed, so this waits
        // for the first loaded page.
        waitFor(() -> "Local page".equals(activity.getTabController().getCurrentTab().getTitle()));

        // By the time the first page has loaded, the ad manager is expected to have started the
        // SDK.
        assertTrue(AdManager.getInstance().initialized);
        assertTrue(Noxmobi.getInstance().isSDKAvailable());
        // Each ad unit is recognised by a request body that contains its id, and the wait ends
        // only once all three have been requested.
        waitFor(() -> requested("native/ad", "YOUR_NATIVE_AD_UNIT_ID_1") && requested("native/ad", "YOUR_NATIVE_AD_UNIT_ID_2")
                && requested("interstitial/ad", "YOUR_INTERSTITIAL_AD_UNIT_ID"));
        // The config request must carry the app key inside its JSON body.
        assertTrue(requested("ad/config/info", "\"appKey\":\"YOUR_NOXMOBI_APP_KEY\""));
    }

    @Test
    public void downloadsScreenShowsTheNativeAdOnceCached() throws Exception {
        ScreenshotSettings.showDownloadPageAd = true;
        // The SDK is started by hand here, without loading a page first.
        Noxmobi.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_NOXMOBI_APP_ID", "YOUR_NOXMOBI_APP_KEY");
        // Nothing cached yet: the screen shows without an ad and waits for one.
        ActivityController<DownloadActivity> waiting = Robolectric.buildActivity(DownloadActivity.class).setup();
        NoxNativeView adView = waiting.get().findViewById(R.id.nox_ad_view_download);
        // An ad view with no child views means nothing has been rendered into the slot yet.
        assertEquals(0, adView.getChildCount());

        // The app's own native listener receives the fetch result, so it reaches the open screen
        // the same way it would in the app.
        NoxmobiAdFetcher.build().startNativeAdFetch(DOWNLOAD_PLACEMENT, 3, AdManager.getInstance().nativeAdListener);
        // The screen that was already open fills its ad view once the listener delivers an ad.
        waitFor(() -> adView.getChildCount() > 0);
        // Destroying the waiting screen is expected to empty its ad view.
        waiting.destroy();
        assertEquals(0, adView.getChildCount());

        // With an ad cached, the screen shows it at once and logs its impression.
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(DOWNLOAD_PLACEMENT));
        // Clearing the earlier requests means the impression wait below only counts requests made
        // for the second screen.
        adServer.clearRequests();
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        NoxNativeView shown = downloads.findViewById(R.id.nox_ad_view_download);
        // The slot is visible as soon as the screen is set up, with no waiting needed.
        assertEquals(View.VISIBLE, shown.getVisibility());
        TextView title = shown.findViewById(com.talvirio.sdk.R.id.simpleFeedTitle);
        // The expected title is "Ad for " followed by the placement id.
        assertEquals("Ad for " + DOWNLOAD_PLACEMENT, title.getText().toString());
        waitFor(() -> !adServer.requestsTo("/track/imp").isEmpty());
    }

    /**
     * Returns true at the first request to path whose body contains bodyPart, and false when none
     * matches, including when nothing was requested at all.
     */
    private boolean requested(String path, String bodyPart) {
        for (AdServer.Request request : adServer.requestsTo(path)) {
            if (request.body.contains(bodyPart)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is computed once, 10000 ms from the start.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before the first sleep, so a condition that already holds
        // returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop with a "timed out" failure.
                fail("timed out");
            }
            Thread.sleep(50);
            // Robolectric runs posted callbacks only when the main looper is idled, so without
            // this step work queued by network replies would never run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
