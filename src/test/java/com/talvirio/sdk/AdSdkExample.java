/*
 * Runs the ad SDK end to end under Robolectric as one walkthrough that prints what each job shows
 * instead of asserting it. showsTheAds starts a shared AdServer, sets two ad sources and a 1/30
 * frequency on the reward placement, initialises Noxmobi with server callbacks on, then calls six
 * job methods in a fixed order. The fields app, activity and sdk are set once in showsTheAds and
 * read by the job methods, so those methods work only after its setup steps. waitFor drives
 * asynchronous SDK work by idling the main looper and polling a condition. Video screens are built
 * by hand from the intent the SDK started, and play supplies the surface a real window would.
 */
package com.talvirio.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.ads.banner.ui.NoxBannerView;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.nativead.custom.CustomNoxNativeView;
import com.talvirio.sdk.ads.listener.OnVideoLoadListener;
import com.talvirio.sdk.ads.nativead.ui.NoxNativeView;
import com.talvirio.sdk.ads.rewarded.ui.RewardedVideoActivity;
import com.talvirio.sdk.ads.videoplay.media.AdShowActivity;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayView;
import com.talvirio.sdk.ads.wrapper.MainContext;
import com.talvirio.sdk.cache.AdCacheManager;
import com.talvirio.sdk.export.entity.AdSize;
import com.talvirio.sdk.export.entity.AiadBanner;
import com.talvirio.sdk.export.entity.AiadNative;
import com.talvirio.sdk.export.entity.NoxEvent;
import com.talvirio.sdk.export.listener.AdBannerListener;
import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnNativeShowListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnVideoShowListener;
import com.talvirio.sdk.export.listener.RequestNativeListener;
import com.talvirio.sdk.stub.AdServer;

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
 * A host of the ad SDK, for the jobs the browser does not use: starts the stand-in ad server,
 * initialises the SDK, and shows a refreshing banner, a rewarded video played to its end (then
 * past its frequency cap), a full-screen video skipped after its countdown, every native template,
 * a native ad through each ad network's adapter and the popular games, printing what each shows. Run: mvn -B test -Dtest=AdSdkExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkExample {
    private Application app;
    private Activity activity;
    /**
     * Main context taken from the SDK agent after init; its load methods receive placements looked
     * up through AdPlacementManager.
     */
    private MainContext sdk;

    @Test
    public void showsTheAds() throws Exception {
        AdServer server = AdServer.startShared();
        // Sources and the frequency are set before any fetch, so the placements fetched later by
        // adapters and rewardedVideo see them.
        server.setAdSource("EXAMPLE_ADMOB", "AdMob");
        server.setAdSource("EXAMPLE_FACEBOOK", "Facebook");
        // At most one rewarded video in 30 minutes.
        server.setFrequency("EXAMPLE_REWARD", "1/30");
        app = RuntimeEnvironment.getApplication();
        // init must run before getTalvirioAgent is read two lines below.
        Noxmobi.getInstance().init(app, "EXAMPLE_APP_ID", "EXAMPLE_APP_KEY");
        // The user id is sent with the rewarded callback that rewardedVideo waits for on
        // rewardedvideo/callback.
        Noxmobi.getInstance().setServerCallbackEnable(true, "example-user");
        sdk = Noxmobi.getInstance().getTalvirioAgent().mainContext;
        // A fully set-up plain activity, used as the Context for the native views in templates and
        // adapters.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric plays no media: each video "plays" for 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        // Order matters: rewardedVideo and fullScreenVideo each pop the next started activity from
        // the shadow application, so a start left unconsumed by an earlier job would be taken
        // instead.
        banner(server);
        rewardedVideo(server);
        fullScreenVideo();
        templates();
        adapters();
        popularGames();
    }

    private void banner(AdServer server) throws Exception {
        String pid = "EXAMPLE_BANNER";
        // Registers the placement; waitFor returns once getPlacement is non-null, so loadBannerAd
        // below has a placement to pass.
        NoxmobiAdFetcher.build().bannerSize(1).startBannerFetch(pid, new CacheStart());
        waitFor(() -> AdPlacementManager.getInstance().getPlacement(pid));
        // The host's onCreate: the banner is requested once its view is laid out.
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).create();
        NoxBannerView bannerView = new NoxBannerView(host.get());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
        host.get().setContentView(bannerView, new ViewGroup.LayoutParams(-1, -2));
        // A one-element array lets the anonymous listener count loads; both waits below read this
        // count.
        final int[] loads = {0};
        sdk.loadBannerAd(null, AdPlacementManager.getInstance().getPlacement(pid), bannerView, new AdBannerListener() {
            @Override
            public void onAdLoaded(AiadBanner banner) {
                loads[0]++;
                System.out.println("Banner: loaded " + banner.getAdId() + " (load " + loads[0] + ")");
            }

            @Override
            public void onAdError(int code, String message) {
                System.out.println("Banner: error " + code + " " + message);
            }

            @Override
            public void onAdImpression() {
                System.out.println("Banner: impression");
            }

            @Override
            public void onAdClick() {
            }
        });
        // Moving the host through start, resume and visible lets the banner be laid out, after
        // which the first load is expected.
        host.start().resume().visible();
        waitFor(() -> loads[0] == 1);
        // getChildAt(0) is the view the SDK put into the banner; with no child it returns null and
        // getClass throws.
        System.out.println("Banner: view shows " + bannerView.getChildAt(0).getClass().getSimpleName()
                + "; the placement refreshes every " + AdPlacementManager.getInstance().getBannerRefreshFrequency(pid) + " s");
        // Advancing looper time by 60 s runs the delayed refresh, which the next wait expects as a
        // second load; the printed banner/ad request count then covers both loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> loads[0] == 2);
        System.out.println("Banner: banner requests to the server: " + server.requestsTo("banner/ad").size());
    }

    private void rewardedVideo(AdServer server) throws Exception {
        String pid = "EXAMPLE_REWARD";
        // hasAvailableAdSource turns true once the fetched ad is cached, which showRewardedVideoAd
        // needs.
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(pid, new CacheStart());
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));
        Noxmobi.getInstance().showRewardedVideoAd(pid, new OnRewardedVideoShowListener() {
            public void onRewardedVideoStart() {
                System.out.println("Rewarded video: started");
            }

            public void onRewardedVideoPlaying() {
            }

            public void onRewardedVideoFinish() {
                System.out.println("Rewarded video: played to its end");
            }

            public void onRewardedVideoClose() {
                System.out.println("Rewarded video: closed");
            }

            public void onRewardedVideoClick() {
            }

            public void onRewardedVideoError(int code, String message) {
                System.out.println("Rewarded video: error " + code + " " + message);
            }

            public void onRewardedVideoRewarded(String reward) {
                System.out.println("Rewarded video: reward " + reward);
            }
        });
        // Under Robolectric the SDK's startActivity only queues the intent; the activity is built
        // from it here and taken through create, start and resume by setup.
        Activity video = Robolectric.buildActivity(RewardedVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        play(video);
        // Each video lasts 3000 ms, so 4 s of looper time passes its end and the finish callback
        // runs before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        video.onBackPressed();
        // The callback request arrives asynchronously, so it is awaited before the body at index 0
        // is read.
        waitFor(() -> !server.requestsTo("rewardedvideo/callback").isEmpty());
        System.out.println("Rewarded video: server callback " + server.requestsTo("rewardedvideo/callback").get(0).body);
        // Showing used the cached ad; a pending count above zero marks the refill, and the printed
        // availability shows whether the 1/30 frequency still lets it be offered.
        waitFor(() -> AdCacheManager.getInstance().getPendingCount(pid) > 0);
        System.out.println("Rewarded video: cached again, offered past its cap of 1 in 30 min: "
                + Noxmobi.getInstance().hasAvailableAdSource(pid));
    }

    private void fullScreenVideo() throws Exception {
        String pid = "EXAMPLE_VIDEO";
        // The full-screen placement goes through the rewarded-video fetcher; only the placement is
        // awaited here, and the ad itself is loaded through loadFullScreenVideo.
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(pid, new CacheStart());
        waitFor(() -> AdPlacementManager.getInstance().getPlacement(pid));
        final boolean[] loaded = {false};
        sdk.loadFullScreenVideo(AdPlacementManager.getInstance().getPlacement(pid), new OnVideoLoadListener() {
            @Override
            public void onLoadSuccess(VideoAd videoAd) {
                loaded[0] = true;
            }

            @Override
            public void onLoadFailed(int code, String message) {
                System.out.println("Full-screen video: load failed " + code + " " + message);
            }
        });
        waitFor(() -> loaded[0]);
        Noxmobi.getInstance().showFullScreenVideo(pid, new OnVideoShowListener() {
            public void onVideoStart() {
                System.out.println("Full-screen video: started");
            }

            public void onVideoPlaying() {
            }

            public void onVideoFinish() {
            }

            public void onVideoClose() {
                System.out.println("Full-screen video: closed");
            }

            public void onVideoClick() {
            }

            public void onVideoError(int code, String message) {
                System.out.println("Full-screen video: error " + code + " " + message);
            }
        });
        AdShowActivity video = Robolectric.buildActivity(AdShowActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        play(video);
        // The countdown view is the skip control; the two printed values show whether a click at
        // once, and one after 3 s of looper time (the full 3000 ms video), finished the screen.
        View skip = video.findViewById(R.id.videoTimeCountdownView);
        skip.performClick();
        System.out.println("Full-screen video: skip at once, still showing: " + !video.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        skip.performClick();
        System.out.println("Full-screen video: skip after the countdown, still showing: " + !video.isFinishing());
    }

    private void templates() throws Exception {
        // Types 1 to 8, each on its own placement id so cached ads of different templates do not
        // mix.
        for (int type = 1; type <= 8; type++) {
            String pid = "EXAMPLE_TEMPLATE_" + type;
            NoxmobiAdFetcher.build().startNativeAdFetch(pid, type, new CacheStart());
            waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));
            NoxNativeView view = new NoxNativeView(activity);
            view.show(pid, new NativeShow());
            // The printed class is the template view the SDK added; texts lists its non-empty
            // strings.
            System.out.println("Template " + type + ": " + view.getChildAt(0).getClass().getSimpleName() + " " + texts(view));
        }
        // Template -1: the host's own layout, whose views the SDK fills.
        CustomNoxNativeView custom = new CustomNoxNativeView(activity);
        LinearLayout layout = new LinearLayout(activity);
        TextView head = new TextView(activity);
        layout.addView(head);
        custom.addView(layout);
        // setupNative runs after the layout is added and before setHeadView registers the TextView
        // that the SDK fills.
        custom.setupNative();
        custom.setHeadView(head);
        NoxmobiAdFetcher.build().startNativeAdFetch("EXAMPLE_TEMPLATE_CUSTOM", -1, new CacheStart());
        waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource("EXAMPLE_TEMPLATE_CUSTOM"));
        custom.show("EXAMPLE_TEMPLATE_CUSTOM", new NativeShow());
        System.out.println("Template -1: the host's head view shows \"" + head.getText() + "\"");
    }

    /** A native ad of each ad network, through its adapter (AdMob and Facebook are stand-ins). */
    private void adapters() throws Exception {
        // All three use type 4, so the printed view class shows which adapter rendered each; the
        // third id has no source set on the server.
        for (String pid : new String[]{"EXAMPLE_ADMOB", "EXAMPLE_FACEBOOK", "EXAMPLE_NOXMOBI"}) {
            NoxmobiAdFetcher.build().startNativeAdFetch(pid, 4, new CacheStart());
            waitFor(() -> Noxmobi.getInstance().hasAvailableAdSource(pid));
            NoxNativeView view = new NoxNativeView(activity);
            view.show(pid, new NativeShow());
            System.out.println("Adapter: " + pid + " shows " + view.getChildAt(0).getClass().getSimpleName() + " " + texts(view));
        }
    }

    private void popularGames() throws Exception {
        final List<AiadNative> natives = new ArrayList<>();
        final boolean[] done = {false};
        // Two placements in one request with a count of 2; a null list is skipped, and done is set
        // either way so a failed request still ends the wait.
        sdk.loadMultiTemplateNative(new AdSize(), Arrays.asList("EXAMPLE_GAMES_1", "EXAMPLE_GAMES_2"), 2,
                new RequestNativeListener() {
                    @Override
                    public void onRequestFinish(NoxEvent event, List<AiadNative> list) {
                        if (list != null) {
                            natives.addAll(list);
                        }
                        done[0] = true;
                    }
                }, true);
        waitFor(() -> done[0]);
        for (AiadNative ad : natives) {
            System.out.println("Natives with popular games: " + ad.getPlacementId() + " \"" + ad.getTitle() + "\"");
        }
    }

    /** The window system's part: the video view's surface becomes available. */
    private static void play(Activity video) {
        // Robolectric creates no surface, so the listener method is called directly with texture
        // name 0 and a 320 by 180 size.
        VideoPlayView view = video.findViewById(R.id.noxVideoView);
        view.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
    }

    /**
     * Depth-first walk collecting each TextView's text in child order; empty texts are left out so
     * the printout shows only filled fields.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Polls for up to 10 s of wall-clock time; a non-null result other than Boolean.FALSE ends the
     * wait and is returned, so it serves both boolean conditions and lookups such as getPlacement,
     * which returns null until registered.
     */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check runs work posted to the main thread, where the SDK delivers
            // its callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("no answer within 10 s");
            }
            // Sleeping 20 ms between checks gives work on other threads time to progress.
            Thread.sleep(20);
        }
    }

    /**
     * Prints only failures; nothing is needed on success because each caller waits on availability
     * or the placement instead.
     */
    private static class CacheStart implements OnAdCacheStartListener {
        @Override
        public void startSuccess() {
        }

        @Override
        public void startFailed(int code, String message) {
            System.out.println("Fetch failed: " + code + " " + message);
        }
    }

    /**
     * Prints template errors; impressions and clicks are ignored.
     */
    private static class NativeShow implements OnNativeShowListener {
        @Override
        public void onTemplateImpression() {
        }

        @Override
        public void onTemplateClick() {
        }

        @Override
        public void onTemplateError(int code, String message) {
            System.out.println("Template error: " + code + " " + message);
        }
    }
}
