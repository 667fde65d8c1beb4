/*
 * Full-screen activity that shows the controller's current interstitial, either as a cached video
 * with a mute button, quartile tracking and an end card, or as a native media view. onCreate runs
 * in a fixed order: window and orientation setup before setContentView, then view binding, where
 * the controller installs a ShowCallbackRelay as showListener, then loadAd, which picks the ad
 * kind and builds the countdown close button and the bottom banner. Separate listener classes call
 * back in through the static accessors. The countdown gates both back and close.
 */
package com.talvirio.sdk.ads.interstitial.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.InterstitialAd;
import com.talvirio.sdk.ads.listener.OnInterstitialShowListener;
import com.talvirio.sdk.ads.nativead.custom.ui.NoxMediaView;
import com.talvirio.sdk.ads.videoplay.media.VideoAdController;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayView;
import com.talvirio.sdk.ads.videoplay.media.VideoTimeCountdownView;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.utils.GlideLoader;

import com.bumptech.glide.request.RequestOptions;

public class InterstitialActivity extends Activity {

    public ImageView endCardImage;
    /**
     * A value of 1 locks portrait and any other value locks landscape; in showEndCard, 0 picks the
     * landscape end card first and any other value picks portrait first.
     */
    public int orientation = 0;
    /**
     * Starts true, so the first tap on the voice button mutes.
     */
    public boolean soundEnabled = true;
    public VideoPlayView videoPlayView;
    /**
     * These flags make each quartile event report at most once per activity instance;
     * InterstitialVideoListener sets them through the static setters.
     */
    public boolean firstQuartileReached = false;
    public boolean midpointReached = false;
    public boolean thirdQuartileReached = false;
    /**
     * Stays null until bindViews, where attachActivity sets it to the controller's relay; that is
     * why the early-exit paths null-check it.
     */
    public OnInterstitialShowListener showListener;
    public InterstitialAd interstitialAd;
    public VideoTimeCountdownView countdownView;
    public TextView voiceButton;
    public TextView endCloseButton;
    public ViewStub bannerStub;
    public ImageView bottomBannerImage;
    public TextView bottomBannerButton;
    public TextView bottomBannerTitle;
    public NoxMediaView nativeMediaView;
    public boolean enabled = true;
    public int closeTime=0;

    public void setShowListener(OnInterstitialShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown is still running. When countdownView is null, as
        // after the SDK-unavailable exit in onCreate, back closes at once.
        if (countdownView != null&&!countdownView.isFinished()){
            return;
        }
        if (null != showListener){
            showListener.onInterstitialClose();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unavailable SDK ends the activity before any layout is set, so every view field stays
        // null; the null checks in the lifecycle methods cover this, and onDestroy still releases
        // the controller.
        if (!Noxmobi.getInstance().isSDKAvailable()){
            finish();
            return;
        }
        // Must come before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        configureOrientation();
        setContentView(R.layout.nox_activity_interstitial);
        // Must run before loadAd, which uses the bound views and the showListener that
        // attachActivity installs.
        bindViews();
        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayView!=null){
            videoPlayView.release();
        }
        // Clears the controller's activity reference and removes the current ad's placement
        // source; this also runs when onCreate ended early.
        InterstitialController.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.logDebug("InterstitialActivity", "onPause");
        // Video and countdown are paused here and resumed together in onResume, so the close timer
        // follows playback across backgrounding.
        if (videoPlayView != null) {
            videoPlayView.pauseVideo();
        }
        if (countdownView != null) {
            countdownView.pause();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        LogUtils.logDebug("InterstitialActivity", "onPostResume");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.logDebug("InterstitialActivity", "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logDebug("InterstitialActivity", "onResume");
        if (videoPlayView != null) {
            videoPlayView.resumeVideo();
        }
        if (countdownView != null) {
            countdownView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logDebug("InterstitialActivity", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.logDebug("InterstitialActivity", "onStop");
    }

    private void configureOrientation() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This is the orientation the controller read from the context passed to showAd.
        orientation = InterstitialController.getInstance().getOrientation();
        setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void bindViews() {
        // Gives the controller this activity, which is later used to open click links and to find
        // the main looper for open failures.
        InterstitialController.getInstance().attachActivity(this);
        videoPlayView = findViewById(R.id.nox_video_play_view);
        voiceButton = findViewById(R.id.nox_video_voice_button);
        countdownView = findViewById(R.id.nox_video_countdown_view);
        endCloseButton = findViewById(R.id.nox_video_end_close);
        endCardImage = findViewById(R.id.nox_end_card_image);
        // A ViewStub; it is inflated only in showBottomBanner.
        bannerStub = findViewById(R.id.nox_video_banner_layout);
        nativeMediaView = findViewById(R.id.nox_media_view);
    }

    private void loadAd() {
        boolean isVideo = false;
        // showAd starts this activity only after storing a non-null ad, so the ad is used here
        // without a check.
        interstitialAd = InterstitialController.getInstance().getCurrentAd();
        String title = "";
        String logo = "";
        // The video source wins: if both sources exist, only the video is shown and the title and
        // logo come from it.
        if (interstitialAd.getVideoSource() != null) {
            isVideo = true;
            title = interstitialAd.getVideoSource().getGameName();
            logo = interstitialAd.getVideoSource().getIconImg();
            LogUtils.logDebug("InterstitialActivity", "video logo:" + logo);
            showVideoAd();
        } else if (interstitialAd.getNativeSource() != null) {
            title = interstitialAd.getNativeSource().getTitle();
            logo = interstitialAd.getNativeSource().getIconUrl();
            LogUtils.logDebug("InterstitialActivity", "native logo:" + logo);
            showNativeAd();
        } else {
            if (null != showListener) {
                showListener.onInterstitialError(-1, "source show error");
            }
            finish();
            return;
        }
        setupCountdown(isVideo);
        showBottomBanner(title, logo);
    }

    private void showNativeAd() {
        // Hides every video-only control so only the native media view is visible.
        voiceButton.setVisibility(View.GONE);
        endCloseButton.setVisibility(View.GONE);
        endCardImage.setVisibility(View.GONE);
        videoPlayView.setVisibility(View.GONE);
        nativeMediaView.setVisibility(View.VISIBLE);
        // InterstitialMediaListener maps the media view's click, error and success onto the show
        // listener.
        nativeMediaView.show(interstitialAd.getNativeSource(), new InterstitialMediaListener(this));
    }

    private void showVideoAd() {
        nativeMediaView.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        videoPlayView.setVisibility(View.VISIBLE);
        voiceButton.setOnClickListener(new MuteClickListener(this));
        // Wired now so that a tap on the image, once showEndCard displays it, counts as an ad
        // click.
        endCardImage.setOnClickListener(new BannerClickListener());
        videoPlayView.setOnVideoPlayListener(new InterstitialVideoListener(this));
        String videoPath = InterstitialController.getInstance().getCurrentAd().getVideoSource().getVideoSrc();
        // Maps the remote video URL to the local cache path from FileDownloadManager before
        // playback.
        videoPath = FileDownloadManager.getInstance().getAdSourceCachePath(this, videoPath);
        LogUtils.logDebug("InterstitialActivity", "getConfig=====>videoPath:" + videoPath);
        videoPlayView.setupVideoView(videoPath);
    }

    private void toggleSound() {
        // The branch reads the old state, because the flag flips only at the end. Each switch
        // swaps the icon, changes the player's audio and reports a "mute" or "unmute" event.
        if (soundEnabled) {
            voiceButton.setBackgroundResource(R.drawable.icon_mute_nor);
            videoPlayView.mute();
            VideoAdController.getInstance().reportEvent("mute");
        } else {
            voiceButton.setBackgroundResource(R.drawable.icon_sound_nor);
            videoPlayView.unmute();
            VideoAdController.getInstance().reportEvent("unmute");
        }
        soundEnabled = !soundEnabled;
    }

    private void setupCountdown(boolean isVideo) {
        // Converts the 19 dp radius to pixels for the device density. The countdown started here
        // is what InterstitialCloseListener and onBackPressed check before allowing a close.
        countdownView.setRadius((int) DensityUtils.dpToPx(this, 19.0));
        countdownView.setCountdownMode(1);
        countdownView.startAnimation(3L);
        countdownView.setOnClickListener(new InterstitialCloseListener(this));
    }

    private void showEndCard() {
        // Runs after a video finishes and also after it fails. Both cases report "complete" and
        // add one to the placement's frequency count.
        VideoAdController.getInstance().reportEvent("complete");
        AdPlacementManager.getInstance().increaseFrequency(this, InterstitialController.getInstance().getCurrentAd().getPlacementId());
        String endCardUrl;
        // Each orientation prefers its own end card and falls back to the other. For example, with
        // orientation 1 and only a landscape source, the landscape URL is used.
        if (orientation == 0) {
            endCardUrl = InterstitialController.getInstance().getCurrentAd().getVideoSource().getEndCardSrcLandscape();
            if (endCardUrl == null && InterstitialController.getInstance().getCurrentAd().getVideoSource().getEndCardSrcPortrait() != null) {
                endCardUrl = InterstitialController.getInstance().getCurrentAd().getVideoSource().getEndCardSrcPortrait();
            }
        } else {
            endCardUrl = InterstitialController.getInstance().getCurrentAd().getVideoSource().getEndCardSrcPortrait();
            if (endCardUrl == null && InterstitialController.getInstance().getCurrentAd().getVideoSource().getEndCardSrcLandscape() != null) {
                endCardUrl = InterstitialController.getInstance().getCurrentAd().getVideoSource().getEndCardSrcLandscape();
            }
        }
        String endCardCachePath = null;
        // The cache lookup happens only for a non-empty URL, so the path stays null when neither
        // end card exists.
        if(!TextUtils.isEmpty(endCardUrl)) {
            endCardCachePath = FileDownloadManager.getInstance().getAdSourceCachePath(this, endCardUrl);
        }
        LogUtils.logDebug("InterstitialActivity", "endcardsrc ------ " + endCardCachePath);
        // Without a cache path the end-card stage is skipped: the countdown and voice button stay
        // visible and no creativeEndCardView event is sent.
        if (!TextUtils.isEmpty(endCardCachePath)) {
            GlideLoader.with (this).load(endCardCachePath != null ? endCardCachePath : endCardUrl).into(endCardImage);
            endCardImage.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            // The end close button closes without checking the countdown, since the video has
            // already ended.
            endCloseButton.setVisibility(View.VISIBLE);
            endCloseButton.setOnClickListener(new EndCardCloseListener(this));
            // The banner is built in loadAd right after showVideoAd, so it normally exists here;
            // its whole parent container is hidden behind the end card.
            if (null != bottomBannerTitle) {
                ((View) bottomBannerTitle.getParent()).setVisibility(View.GONE);
            }
            VideoAdController.getInstance().reportEvent("creativeEndCardView");
        }
    }

    private void showBottomBanner(String title, String url) {
        // ViewStub.inflate may be called only once; loadAd calls this once per onCreate.
        bannerStub.inflate();
        bottomBannerImage = findViewById(R.id.videoBottomBannerImage);
        bottomBannerButton = findViewById(R.id.videoBottomBannerButton);
        bottomBannerTitle = findViewById(R.id.videoBottomBannerTitle);
        // The image, button and title all report clicks; the relay behind showListener records the
        // click and opens the ad link.
        bottomBannerImage.setOnClickListener(new BannerClickListener());
        bottomBannerButton.setOnClickListener(new BannerClickListener());
        bottomBannerTitle.setOnClickListener(new BannerClickListener());
        // An empty title leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            bottomBannerTitle.setText(title);
        }
        LogUtils.logDebug("InterstitialActivity", "bottom banner logoUrl---" + url);
        // The logo loads with a default banner icon as placeholder.
        GlideLoader.with (this).load(url)
                .apply2 (new RequestOptions().placeholder(R.drawable.banner_icon_default)).into(bottomBannerImage);
    }

    // Accessors used by the listener classes of this package.
    public static VideoTimeCountdownView getCountdownView(InterstitialActivity activity) {
        return activity.countdownView;
    }

    /**
     * Each setter returns the value it stored. InterstitialVideoListener calls them with true
     * right after sending the matching event.
     */
    public static boolean setFirstQuartileReached(InterstitialActivity activity, boolean reached) {
        activity.firstQuartileReached = reached;
        return reached;
    }

    public static OnInterstitialShowListener getShowListener(InterstitialActivity activity) {
        return activity.showListener;
    }

    public static boolean setMidpointReached(InterstitialActivity activity, boolean reached) {
        activity.midpointReached = reached;
        return reached;
    }

    public static void handleVoiceClick(InterstitialActivity activity) {
        activity.toggleSound();
    }

    public static boolean setThirdQuartileReached(InterstitialActivity activity, boolean reached) {
        activity.thirdQuartileReached = reached;
        return reached;
    }

    /**
     * Shared by the finish and error paths of the video listener.
     */
    public static void handleVideoEnd(InterstitialActivity activity) {
        activity.showEndCard();
    }

    public static boolean isFirstQuartileReached(InterstitialActivity activity) {
        return activity.firstQuartileReached;
    }

    public static boolean isMidpointReached(InterstitialActivity activity) {
        return activity.midpointReached;
    }

    public static boolean isThirdQuartileReached(InterstitialActivity activity) {
        return activity.thirdQuartileReached;
    }

    /**
     * An inner class, so each click reads the enclosing activity's current showListener rather
     * than one captured when the listener was created.
     */
    public class BannerClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (null != showListener) {
                showListener.onInterstitialClick();
            }
        }
    }
}
