/*
 * Checks the ad SDK's jobs as separate Robolectric tests against a shared AdServer: banner load
 * and refresh, rewarded and full-screen playback and skipping, recreation of video screens, native
 * templates and adapters, frequency capping, reload after no fill, multi-placement natives and
 * message lookup. Before each test, setUp initialises Noxmobi and fixes every video's length at
 * 3000 ms. Listener inner classes record what the SDK reports as strings in the events list, which
 * tests read through contains and count, while waitFor idles the main looper until a condition
 * holds. showRewarded, showFullScreenVideo and showNative fetch a placement, wait for it and show
 * it, and the two video helpers build the activity from the intent the SDK started.
 */
package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.ads.adapters.admob.AdMobBottomInstallView;
import com.talvirio.sdk.ads.adapters.facebook.FacebookBottomInstallView;
import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeAutoFillBottomView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeBottomInstallView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeBottomInstallView2;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeCardView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeFeedView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeIconView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeMagicFloatView;
import com.talvirio.sdk.ads.nativead.ui.noxmobi.NoxNativeSimpleFeedView;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.rewarded.ui.RewardedVideoActivity;
import com.talvirio.sdk.ads.videoplay.media.AdShowActivity;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayView;
import com.talvirio.sdk.export.AiadMessage;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.listener.AdBannerListener;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnVideoShowListener;
import com.talvirio.sdk.stub.AdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The ad SDK's jobs the browser does not use (banner, videos, templates, adapters, capping),
 * against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkJobsTest {
    private AdServer server;
    private Application app;
    /**
     * Filled by the listener inner classes in callback order; JUnit makes a new instance for each
     * test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AdServer.startShared();
        app = RuntimeEnvironment.getApplication();
        // init runs before every test; tests then reach the SDK through Noxmobi.getInstance().
        Noxmobi.getInstance().init(app, "APP_ID", "APP_KEY");
        // Every video "plays" for 3 s in Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void bannerIsShownAndRefreshedAfterItsRefreshTime() throws Exception {
        String pid = "JOB_BANNER";
        NoxmobiAdFetcher.build().bannerSize(1).startBannerFetch(pid, new CacheStart());
        waitFor(() -> AdPlacementManager.getInstance().getPlacement(pid));

        // As a host does in onCreate: the banner is sized and requested once laid out.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        NoxBannerView bannerView = new NoxBannerView(host.get());
        host.get().setContentView(bannerView, new ViewGroup.LayoutParams(-1, -2));
        Noxmobi.getInstance().getTalvirioAgent().mainContext.loadBannerAd(null,
                AdPlacementManager.getInstance().getPlacement(pid), bannerView, new BannerEvents());
        host.start().resume().visible();
        waitFor(() -> events.contains("banner loaded"));
        // After the first load, the banner holds exactly one child view, the impression has been
        // recorded, and the server has seen only one banner/ad request.
        assertEquals(1, bannerView.getChildCount());
        assertTrue(events.contains("banner impression"));
        assertEquals(1, server.requestsTo("banner/ad").size());

        // 60 s of looper time runs the refresh; the listener count and the server's request count
        // must both reach 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> count("banner loaded") == 2);
        assertEquals(2, server.requestsTo("banner/ad").size());
    }

    @Test
    public void rewardedVideoPlayedToItsEndRewardsAndCallsTheServerBack() throws Exception {
        String pid = "JOB_REWARD";
        // Enabled before showing; the body check below looks for user-1 and the placement id as
        // JSON fields.
        Noxmobi.getInstance().setServerCallbackEnable(true, "user-1");
        ActivityController<RewardedVideoActivity> video = showRewarded(pid);

        // The 3000 ms video ends within the 4 s advanced here, so finish is recorded before back
        // is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(events.contains("finish"));
        // By the time back returns, the rewarded event must already be recorded, while the server
        // callback is awaited separately.
        video.get().onBackPressed();

        assertTrue(events.contains("rewarded"));
        waitFor(() -> !server.requestsTo("rewardedvideo/callback").isEmpty());
        String body = server.requestsTo("rewardedvideo/callback").get(0).body;
        assertTrue(body.contains("\"placementId\":\"" + pid + "\"") && body.contains("\"userId\":\"user-1\""));
    }

    @Test
    public void fullScreenVideoCanBeSkippedOnlyAfterItsCountdown() throws Exception {
        ActivityController<AdShowActivity> video = showFullScreenVideo("JOB_VIDEO");
        startPlaying(video.get());
        View skip = video.get().findViewById(R.id.videoTimeCountdownView);

        // A click right away, before the countdown runs out, must not finish the screen; after 4
        // s, past the 3000 ms video, the same click closes it and reports close.
        skip.performClick();
        assertFalse(video.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        skip.performClick();
        assertTrue(events.contains("close"));
        assertTrue(video.get().isFinishing());
    }

    @Test
    public void videoScreensStartedAgainWithoutTheirAdDoNotCrash() throws Exception {
        // A configuration change destroys the screen, which drops its ad, and starts it again
        // from the same intent.
        ActivityController<RewardedVideoActivity> rewarded = showRewarded("AGAIN_REWARD");
        rewarded.recreate();
        assertFalse(rewarded.get().isFinishing());

        // The same holds for the full-screen screen, whose ad was loaded through
        // loadFullScreenVideo.
        ActivityController<AdShowActivity> video = showFullScreenVideo("AGAIN_VIDEO");
        video.recreate();
        assertFalse(video.get().isFinishing());
    }

    @Test
    public void eachNativeTemplateIsFilled() throws Exception {
        // Indexed by type: the null at index 0 keeps type 1 at templates[1], and the loop covers
        // types 1 to 8.
        Class<?>[] templates = {null, NoxNativeIconView.class, NoxNativeFeedView.class, NoxNativeSimpleFeedView.class,
                NoxNativeBottomInstallView.class, NoxNativeBottomInstallView2.class, NoxNativeCardView.class,
                NoxNativeMagicFloatView.class, NoxNativeAutoFillBottomView.class};
        for (int type = 1; type < templates.length; type++) {
            NoxNativeView view = showNative("TEMPLATE_" + type, type, new NoxNativeView(app));
            assertEquals(templates[type], view.getChildAt(0).getClass());
            // Each served ad's text is "Ad for " followed by its placement id.
            assertTrue(texts(view).contains("Ad for TEMPLATE_" + type));
            // The feed template shows the ad's rating as stars.
            if (type == 2) assertEquals(4, ((NoxNativeFeedView) view.getChildAt(0)).feedRating.getRating(), 0);
        }

        // Type -1 uses the host's layout: the head TextView must be in the view tree and
        // registered through setHeadView after setupNative, then it receives the ad's text.
        CustomNoxNativeView custom = new CustomNoxNativeView(app);
        LinearLayout layout = new LinearLayout(app);
        TextView head = new TextView(app);
        layout.addView(head);
        custom.addView(layout);
        custom.setupNative();
        custom.setHeadView(head);
        showNative("TEMPLATE_CUSTOM", -1, custom);
        assertEquals("Ad for TEMPLATE_CUSTOM", head.getText().toString());
    }

    @Test
    public void aNativeAdIsServedThroughEachAdapter() throws Exception {
        // These two ids are routed to adapter sources while NOXMOBI_NATIVE has none; each is
        // checked for its view class and its own text prefix, all with type 4.
        server.setAdSource("ADMOB_NATIVE", "AdMob");
        server.setAdSource("FACEBOOK_NATIVE", "Facebook");

        NoxNativeView admob = showNative("ADMOB_NATIVE", 4, new NoxNativeView(app));
        assertTrue(admob.getChildAt(0) instanceof AdMobBottomInstallView);
        assertTrue(texts(admob).contains("Placeholder ad ADMOB_NATIVE"));

        NoxNativeView facebook = showNative("FACEBOOK_NATIVE", 4, new NoxNativeView(app));
        assertTrue(facebook.getChildAt(0) instanceof FacebookBottomInstallView);
        assertTrue(texts(facebook).contains("Placeholder advertiser FACEBOOK_NATIVE"));

        NoxNativeView noxmobi = showNative("NOXMOBI_NATIVE", 4, new NoxNativeView(app));
        assertTrue(noxmobi.getChildAt(0) instanceof NoxNativeBottomInstallView);
        assertTrue(texts(noxmobi).contains("Ad for NOXMOBI_NATIVE"));
    }

    @Test
    public void placementPastItsFrequencyCapIsNotOffered() throws Exception {
        String pid = "CAPPED_JOB_REWARD";
        // Set before the fetch so the cap applies from the first show.
        server.setFrequency(pid, "1/30");
        ActivityController<RewardedVideoActivity> video = showRewarded(pid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        video.get().onBackPressed();

        // The cache is filled again, but the cap of one show in 30 minutes is reached.
        waitFor(() -> server.requestsTo("video/ad").stream().filter(r -> r.body.contains(pid)).count() == 2);
        waitFor(() -> AdCacheManager.getInstance().getPendingCount(pid) > 0);
        // Even with an ad pending, availability is false because the one allowed show is used.
        assertFalse(Noxmobi.getInstance().hasAvailableAdSource(pid));
    }

    @Test
    public void anUnfilledPlacementIsLoadedAgainFiveSecondsLater() throws Exception {
        String pid = "RETRY_NATIVE";
        // With setNoFill set to 1, exactly two native/ad requests are expected below, so only the
        // first one goes unfilled.
        server.setNoFill(pid, 1);
        long start = SystemClock.uptimeMillis();
        NoxmobiAdFetcher.build().startNativeAdFetch(pid, 3, new CacheStart());
        // Up to 20 rounds, each sleeping 100 ms for other threads and advancing looper time by 1
        // s, so up to 20 s of simulated time can pass for the delayed reload to run.
        for (int i = 0; i < 20 && !Noxmobi.getInstance().hasAvailableAdSource(pid); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertTrue(Noxmobi.getInstance().hasAvailableAdSource(pid));
        // uptimeMillis follows Robolectric's looper clock, so this difference measures simulated
        // time; 5000 ms or more shows the reload waited five seconds.
        assertTrue(SystemClock.uptimeMillis() - start >= 5000);
        assertEquals(2, server.requestsTo("native/ad").stream().filter(r -> r.body.contains(pid)).count());
    }

    @Test
    public void popularGamesFillTheNativesOfAMultiPlacementRequest() throws Exception {
        List<AiadNative> natives = new ArrayList<>();
        Noxmobi.getInstance().getTalvirioAgent().mainContext.loadMultiTemplateNative(new AdSize(),
                Arrays.asList("GAMES_1", "GAMES_2"), 2, (event, list) -> {
                    natives.addAll(list);
                    events.add("natives " + event.getCode());
                }, true);
        waitFor(() -> events.contains("natives 0"));

        // One ranking/list request serves both placements; its first two games supply the titles
        // in order.
        assertEquals(1, server.requestsTo("ranking/list").size());
        assertEquals("Popular game 1", natives.get(0).getTitle());
        assertEquals("Popular game 2", natives.get(1).getTitle());
    }

    @Test
    public void messagesNameEachCodeAndFallBackToTheServerError() {
        // 2008 has its own message; an unknown code such as 4242 falls back to the server error
        // string.
        assertEquals(app.getString(R.string.msg_ad_placement_not_available), AiadMessage.getMsg(app, 2008));
        assertEquals(app.getString(R.string.msg_server_error), AiadMessage.getMsg(app, 4242));
    }

    /**
     * Fetches, waits for availability and shows, checks that the started intent targets
     * RewardedVideoActivity, then builds and sets up the activity from that intent and starts
     * playback; the controller is returned so tests can recreate it or press back.
     */
    private ActivityController<RewardedVideoActivity> showRewarded(String pid) throws Exception {
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(pid, new CacheStart());
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));
        Noxmobi.getInstance().showRewardedVideoAd(pid, new RewardedShow());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RewardedVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<RewardedVideoActivity> video = Robolectric.buildActivity(RewardedVideoActivity.class, intent).setup();
        startPlaying(video.get());
        return video;
    }

    /**
     * Waits only for the placement, loads through loadFullScreenVideo and waits for the video
     * loaded event before showing, then builds AdShowActivity from the started intent without
     * starting playback, which callers do themselves.
     */
    private ActivityController<AdShowActivity> showFullScreenVideo(String pid) throws Exception {
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(pid, new CacheStart());
        waitFor(() -> AdPlacementManager.getInstance().getPlacement(pid));
        Noxmobi.getInstance().getTalvirioAgent().mainContext.loadFullScreenVideo(
                AdPlacementManager.getInstance().getPlacement(pid), new VideoLoad());
        waitFor(() -> events.contains("video loaded"));
        Noxmobi.getInstance().showFullScreenVideo(pid, new VideoShow());
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AdShowActivity.class, intent).setup();
    }

    /** The window system's part: the video view's surface becomes available. */
    private static void startPlaying(Activity activity) {
        // Robolectric creates no surface, so the listener method is called directly with texture
        // name 0 and a 320 by 180 size.
        VideoPlayView view = activity.findViewById(R.id.noxVideoView);
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }

    /**
     * Generic over the view type, so callers keep CustomNoxNativeView or NoxNativeView without a
     * cast; type selects the template.
     */
    private <T extends NoxNativeView> T showNative(String pid, int type, T view) throws Exception {
        NoxmobiAdFetcher.build().startNativeAdFetch(pid, type, new CacheStart());
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));
        view.show(pid, new NativeShow());
        return view;
    }

    /**
     * Collects every TextView's text depth-first, empty ones included; tests check membership with
     * contains.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Counts exact matches, so two banner loaded events give 2 for the refresh check.
     */
    private int count(String event) {
        int n = 0;
        for (String e : events) {
            if (e.equals(event)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Runs the main looper until the value is there (non-null, or true), for at most 10 s.
     */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs posted main-thread work before each check; the 20 ms sleep below
            // gives other threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, so on timeout the loop ends here.
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static class CacheStart implements OnAdCacheStartListener {
        @Override
        public void startSuccess() {
        }

        @Override
        public void startFailed(int code, String message) {
        }
    }

    private static class NativeShow implements OnNativeShowListener {
        @Override
        public void onTemplateImpression() {
        }

        @Override
        public void onTemplateClick() {
        }

        @Override
        public void onTemplateError(int code, String message) {
        }
    }

    /**
     * An inner class rather than static, so it can add to this test's events list.
     */
    private class BannerEvents implements AdBannerListener {
        @Override
        public void onAdLoaded(AiadBanner banner) {
            events.add("banner loaded");
        }

        @Override
        public void onAdError(int code, String message) {
            events.add("banner error " + code);
        }

        @Override
        public void onAdImpression() {
            events.add("banner impression");
        }

        @Override
        public void onAdClick() {
        }
    }

    private class VideoLoad implements OnVideoLoadListener {
        @Override
        public void onLoadSuccess(VideoAd videoAd) {
            events.add("video loaded");
        }

        @Override
        public void onLoadFailed(int code, String message) {
            events.add("video load failed " + code);
        }
    }

    /**
     * Uses the same event names as RewardedShow, so tests check start, finish and close the same
     * way for either kind of video.
     */
    private class VideoShow implements OnVideoShowListener {
        public void onVideoStart() {
            events.add("start");
        }

        public void onVideoPlaying() {
        }

        public void onVideoFinish() {
            events.add("finish");
        }

        public void onVideoClose() {
            events.add("close");
        }

        public void onVideoClick() {
        }

        public void onVideoError(int code, String message) {
            events.add("error " + code);
        }
    }

    /**
     * Records rewarded apart from finish, so a test can check the reward on its own.
     */
    private class RewardedShow implements OnRewardedVideoShowListener {
        public void onRewardedVideoStart() {
            events.add("start");
        }

        public void onRewardedVideoPlaying() {
        }

        public void onRewardedVideoFinish() {
            events.add("finish");
        }

        public void onRewardedVideoClose() {
            events.add("close");
        }

        public void onRewardedVideoClick() {
        }

        public void onRewardedVideoError(int code, String message) {
            events.add("error " + code);
        }

        public void onRewardedVideoRewarded(String reward) {
            events.add("rewarded");
        }
    }
}
