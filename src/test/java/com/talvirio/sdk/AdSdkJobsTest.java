package com.talvirio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talvirio.sdk.export.listener.OnAdCacheStartListener;
import com.talvirio.sdk.export.listener.OnRewardedVideoShowListener;
import com.talvirio.sdk.export.listener.OnVideoShowListener;
import com.talvirio.sdk.stub.AdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkJobsTest {
    private AdServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AdServer.startShared();
        app = RuntimeEnvironment.getApplication();
        Noxmobi.getInstance().init(app, "APP_ID", "APP_KEY");
    }

    @Test
    public void rewardedProbe() throws Exception {
        String pid = "PROBE_REWARD";
        Noxmobi.getInstance().setServerCallbackEnable(true, "user-1");
        final List<String> events = new ArrayList<>();
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(pid, new OnAdCacheStartListener() {
            public void startSuccess() { events.add("start"); }
            public void startFailed(int c, String m) { events.add("startFailed " + c + m); }
        });
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
        System.out.println("PROBE avail " + Noxmobi.getInstance().hasAvailableAdSource(pid) + " " + events + " " + server.getRequests());
        Noxmobi.getInstance().showRewardedVideoAd(pid, new OnRewardedVideoShowListener() {
            public void onRewardedVideoStart() { events.add("vstart"); }
            public void onRewardedVideoPlaying() { events.add("playing"); }
            public void onRewardedVideoFinish() { events.add("finish"); }
            public void onRewardedVideoClose() { events.add("close"); }
            public void onRewardedVideoClick() { events.add("click"); }
            public void onRewardedVideoError(int code, String message) { events.add("err " + code + message); }
            public void onRewardedVideoRewarded(String reward) { events.add("reward " + reward); }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("PROBE " + events + " " + intent);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.util.DataSource[0] == null ? null : new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        org.robolectric.android.controller.ActivityController<com.talvirio.sdk.ads.rewarded.ui.RewardedVideoActivity> c = org.robolectric.Robolectric.buildActivity(com.talvirio.sdk.ads.rewarded.ui.RewardedVideoActivity.class, intent).setup();
        com.talvirio.sdk.ads.videoplay.media.VideoPlayView v = c.get().findViewById(R.id.noxVideoView);
        v.onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 100, 100);
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); }
        System.out.println("PROBE after play " + events);
        c.get().onBackPressed();
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
        System.out.println("PROBE after close " + events + " " + server.requestsTo("callback"));
    }

    @Test
    public void fullProbe() throws Exception {
        String pid = "PROBE_VIDEO";
        final List<String> events = new ArrayList<>();
        NoxmobiAdFetcher.build().startRewardedVideoAdFetch(pid, new OnAdCacheStartListener() {
            public void startSuccess() { events.add("start"); }
            public void startFailed(int c, String m) { events.add("startFailed " + c + m); }
        });
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); }
        System.out.println("PROBE2 avail " + Noxmobi.getInstance().hasAvailableAdSource(pid) + " " + events + " " + server.getRequests());
        Noxmobi.getInstance().showFullScreenVideo(pid, new OnVideoShowListener() {
            public void onVideoStart() { events.add("vstart"); }
            public void onVideoPlaying() { events.add("playing"); }
            public void onVideoFinish() { events.add("finish"); }
            public void onVideoClose() { events.add("close"); }
            public void onVideoClick() { events.add("click"); }
            public void onVideoError(int code, String message) { events.add("err " + code + message); }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("PROBE2 " + events + " " + intent);
    }
}
