/*
 * Exercises the ad SDK end to end on Robolectric against a local AdServer. setUp starts the shared
 * server and initialises the SDK singleton with an app id and key before each test. Fetch tests
 * then poll with waitFor, which idles the main looper, until a listener field or the ad cache
 * shows a result, and they read what the server recorded through hasRequestWithBody and
 * hasRequest. CacheStart and NativeShow store listener callbacks in plain fields for the
 * assertions, and the last three tests call config, frequency-cap and parsing code directly, with
 * no network.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.interstitial.ui.InterstitialActivity;
import com.talvirio.sdk.ads.nativead.NativeAdTask;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeSimpleFeedView;
import com.talvirio.sdk.core.proxy.ContextProxy;
import com.talvirio.sdk.entity.PlacementEntity;
import com.talvirio.sdk.entity.SDKNativeAdResponseEntity;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.request.ApiRequest;
import com.talvirio.sdk.response.DataResultModel;
import com.talvirio.sdk.stub.AdServer;
import com.talvirio.sdk.utils.RedirectResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import unnamed.AdManager;

/**
 * The ad SDK's jobs the browser uses, against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {
    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // serverDownLeavesNoAdAndNoCrash stops the shared server and restarts it in its finally
        // block, reassigning this field, so the tests after it still find a running server.
        server = AdServer.startShared();
        app = RuntimeEnvironment.getApplication();
        // Runs before every test; fetchGetsThePlacementConfigFromTheServer expects these two
        // strings back in the config request body, the key as appKey and the id as token.
        Noxmobi.getInstance().init(app, "APP_ID", "APP_KEY");
    }

    @Test
    public void fetchGetsThePlacementConfigFromTheServer() throws Exception {
        CacheStart start = new CacheStart();
        // The fetch posts to ad/config/info first and reports the outcome through CacheStart, so
        // the test waits until result is set.
        NoxmobiAdFetcher.build().startNativeAdFetch("CONFIG_NATIVE", 3, start);
        waitFor(() -> start.result != null);

        assertEquals("success", start.result);
        assertTrue(hasRequestWithBody("ad/config/info", "\"placementId\":\"CONFIG_NATIVE\""));
        assertTrue(hasRequestWithBody("ad/config/info", "\"appKey\":\"APP_KEY\""));
        assertTrue(hasRequestWithBody("ad/config/info", "\"token\":\"APP_ID\""));
        // The manager must now hold the placement type taken from the server's config reply.
        assertEquals(2, AdPlacementManager.getInstance().getPlacementType("CONFIG_NATIVE"));
    }

    @Test
    public void nativeAdFillsTheViewLogsItsImpressionAndOpensItsLink() throws Exception {
        String pid = "DOWNLOAD_NATIVE";
        NoxmobiAdFetcher.build().startNativeAdFetch(pid, 3, new CacheStart());
        // Waits on the cache rather than the listener, since this test never reads its CacheStart.
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));
        assertTrue(hasRequestWithBody("native/ad", pid));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoxNativeView adView = new NoxNativeView(activity);
        NativeShow show = new NativeShow();
        // show renders from the cache without waiting: the asserts right after it expect the
        // simple feed view as first child and the impression callback already set.
        adView.show(pid, show);

        assertTrue(adView.getChildAt(0) instanceof NoxNativeSimpleFeedView);
        TextView title = adView.findViewById(R.id.simpleFeedTitle);
        assertEquals("Ad for " + pid, title.getText().toString());
        assertTrue(show.impression);
        // Impression reporting goes out in the background, so the test polls until all three are
        // recorded: the track/imp request, sa/log, and action/log with actionType=2001; the click
        // below is reported as actionType=2002.
        waitFor(() -> !server.requestsTo("/track/imp").isEmpty() && !server.requestsTo("sa/log").isEmpty()
                && hasRequest("action/log", "actionType=2001"));

        title.performClick();
        waitFor(() -> !server.requestsTo("/landing/" + pid).isEmpty() && hasRequest("action/log", "actionType=2002"));
        assertTrue(show.click);
        // waitFor returns the first non-null value, so it keeps idling until the click has started
        // an ACTION_VIEW intent for the landing page.
        Intent opened = waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.getBaseUrl() + "landing/" + pid, opened.getDataString());
    }

    @Test
    public void aClickLinkWithOneRedirectOpensWithinALimitOfOne() throws Exception {
        // The server answers click/ONE with one redirect to landing/ONE, so a limit of 1 must be
        // enough to return the final URL.
        assertEquals(server.getBaseUrl() + "landing/ONE",
                RedirectResolver.resolveUrlWithLimit(server.getBaseUrl() + "click/ONE", 1));
    }

    @Test
    public void interstitialShowsAndClosingDestroysItsPlacement() throws Exception {
        String pid = "DOWNLOAD_INTERSTITIAL";
        NoxmobiAdFetcher.build().startInterstitialAdFetch(pid, new CacheStart());
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));

        // The browser's download interstitial: its listener destroys the placement on close.
        AdManager.getInstance().showInterstitialAd(pid, "video/mp4");
        // Robolectric records the started intent instead of launching it, so the test builds
        // InterstitialActivity itself from that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<InterstitialActivity> controller = Robolectric.buildActivity(InterstitialActivity.class, intent).setup();
        TextView bannerTitle = controller.get().findViewById(R.id.videoBottomBannerTitle);
        assertEquals("Ad for " + pid, bannerTitle.getText().toString());
        waitFor(() -> hasRequest("/track/imp", "pid=" + pid));
        // Showing took the ad out of the cache and loaded the next one.
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));

        // Moves the main looper clock five seconds ahead before pressing back, and the test
        // expects back to finish the activity after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.get().onBackPressed();

        assertTrue(controller.get().isFinishing());
        // Closing runs AdManager's listener, which destroys the placement, so even the ad loaded
        // after the show is gone.
        assertFalse(Noxmobi.getInstance().hasAvailableAdSource(pid));
    }

    @Test
    public void serverDownLeavesNoAdAndNoCrash() throws Exception {
        String pid = "UNREACHABLE_NATIVE";
        // With the shared server stopped, every request to it fails; the finally block brings it
        // back for later tests.
        AdServer.stopShared();
        try {
            CacheStart start = new CacheStart();
            NoxmobiAdFetcher.build().startNativeAdFetch(pid, 3, start);
            waitFor(() -> start.result != null);
            assertEquals("failed -1", start.result);

            assertFalse(Noxmobi.getInstance().hasAvailableAdSource(pid));
            // Shown with the application context; with nothing cached the view adds no child and
            // reports -1 through onTemplateError.
            NoxNativeView adView = new NoxNativeView(app);
            NativeShow show = new NativeShow();
            adView.show(pid, show);
            assertEquals(0, adView.getChildCount());
            assertEquals(-1, show.error);
        } finally {
            server = AdServer.startShared();
        }
    }

    @Test
    public void configIsFetchedAgainOnlyAfterThirtyMinutes() {
        AdPlacementManager manager = AdPlacementManager.getInstance();
        // A freshly initialised placement counts as updated now, so its config is not yet due.
        manager.initAdPlacementManager("AGE_NATIVE", new PlacementEntity());
        assertFalse(manager.shouldUpdateConfig("AGE_NATIVE"));

        // configUpdateTimes holds milliseconds per placement id; backdating by 31 minutes (31 × 60
        // × 1000 = 1,860,000 ms) passes the 30-minute threshold.
        manager.configUpdateTimes.put("AGE_NATIVE", System.currentTimeMillis() - 31 * 60 * 1000L);
        assertTrue(manager.shouldUpdateConfig("AGE_NATIVE"));
    }

    @Test
    public void frequencyCapAllowsMaxShowsPerWindow() {
        AdPlacementManager manager = AdPlacementManager.getInstance();
        PlacementEntity capped = new PlacementEntity();
        capped.setPlacementId("CAPPED");
        // With frequency "2/30" the placement stays available after one counted show and closes
        // after the second; FREE has no frequency and stays open after three.
        capped.setFrequency("2/30");
        manager.saveCappingData(app, capped);
        PlacementEntity free = new PlacementEntity();
        free.setPlacementId("FREE");
        manager.saveCappingData(app, free);

        assertTrue(manager.isPlacementAvaiable(app, "CAPPED"));
        manager.increaseFrequency(app, "CAPPED");
        assertTrue(manager.isPlacementAvaiable(app, "CAPPED"));
        manager.increaseFrequency(app, "CAPPED");
        assertFalse(manager.isPlacementAvaiable(app, "CAPPED"));

        manager.increaseFrequency(app, "FREE");
        manager.increaseFrequency(app, "FREE");
        manager.increaseFrequency(app, "FREE");
        assertTrue(manager.isPlacementAvaiable(app, "FREE"));
    }

    @Test
    public void serverRepliesAreParsedIntoResults() {
        // convertResponse parses a reply handed to it, so no request is sent.
        NativeAdTask task = NativeAdTask.create(ContextProxy.getDefaultContext());

        DataResultModel<SDKNativeAdResponseEntity> ok = task.convertResponse(new ApiRequest<SDKNativeAdResponseEntity>(0,
                "{\"errNum\":0,\"message\":\"ok\",\"responseData\":{\"bidRequestId\":\"b1\",\"nativeAds\":[{\"title\":\"T\",\"imgs\":[{\"type\":1,\"url\":\"u\"}]}]}}"));
        assertEquals(0, ok.getErrNum());
        assertEquals("T", ok.getData().getNativeAds().get(0).getTitle());
        assertEquals(Integer.valueOf(1), ok.getData().getNativeAds().get(0).getImgs().get(0).getType());

        // A reply's own errNum is passed through (7); a body that is not JSON gives 4; a non-zero
        // first ApiRequest argument with an empty body comes back as that code (1001).
        assertEquals(7, task.convertResponse(new ApiRequest<SDKNativeAdResponseEntity>(0, "{\"errNum\":7,\"message\":\"no fill\"}")).getErrNum());
        assertEquals(4, task.convertResponse(new ApiRequest<SDKNativeAdResponseEntity>(0, "not json")).getErrNum());
        assertEquals(1001, task.convertResponse(new ApiRequest<SDKNativeAdResponseEntity>(1001, "")).getErrNum());
    }

    /**
     * True if any recorded request to the path has the text anywhere in its body.
     */
    private boolean hasRequestWithBody(String path, String text) {
        for (AdServer.Request request : server.requestsTo(path)) {
            if (request.body.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like hasRequestWithBody but matches the query string, skipping requests that have none.
     */
    private boolean hasRequest(String path, String query) {
        for (AdServer.Request request : server.requestsTo(path)) {
            if (request.query != null && request.query.contains(query)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the value is there (non-null, or true), for at most 10 s.
     */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        // Deadline of 10,000 ms from now; each round idles the main looper first so callbacks
        // posted to it run before the value is checked.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            // A Callable<Boolean> returning false keeps waiting, as does null; fail throws, which
            // ends the loop on timeout.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The short sleep gives background threads time to finish network work between rounds.
            Thread.sleep(20);
        }
    }

    /**
     * result stays null until a callback, then holds "success" or "failed " plus the code, e.g.
     * "failed -1".
     */
    private static class CacheStart implements OnAdCacheStartListener {
        String result;

        @Override
        public void startSuccess() {
            result = "success";
        }

        @Override
        public void startFailed(int code, String message) {
            result = "failed " + code;
        }
    }

    /**
     * error stays 0 unless onTemplateError is called.
     */
    private static class NativeShow implements OnNativeShowListener {
        boolean impression;
        boolean click;
        int error;

        @Override
        public void onTemplateImpression() {
            impression = true;
        }

        @Override
        public void onTemplateClick() {
            click = true;
        }

        @Override
        public void onTemplateError(int code, String message) {
            error = code;
        }
    }
}
