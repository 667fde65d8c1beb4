/*
 * Shows a full-screen video ad taken from the VideoAdController singleton, plays it from the
 * download cache, runs a countdown over it and swaps in an end card once playback completes.
 * onCreate checks the SDK, sets up the window and inflates the layout. initView then pulls the
 * current ad and mode from the controller and wires each view to a listener object built around
 * this activity. The static accessors read or flip the shared flags (ready, finished, closing,
 * canClose) and trigger handleComplete. The lifecycle methods pause and resume the player and
 * countdown, and onDestroy releases the player before resetting the controller.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.sdk.Noxmobi;
import com.talvirio.sdk.R;
import com.talvirio.sdk.ads.configration.AdPlacementManager;
import com.talvirio.sdk.ads.entity.VideoAd;
import com.talvirio.sdk.ads.cache.FileDownloadManager;
import com.talvirio.sdk.salog.SALogTracker;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.util.TimeUtils;
import com.talvirio.sdk.utils.GlideLoader;
import com.talvirio.sdk.utils.RoundedBitmapTransform;

import com.bumptech.glide.request.RequestOptions;

public class AdShowActivity extends Activity {

    /**
     * The ad shown here; null when the controller had none, in which case initView stops before
     * any view is bound.
     */
    public VideoAd         videoAd;

    public VideoPlayView   videoPlayView;

    public VideoPlayListener listener;

    public TextView closeButton;
    public ImageView endCardImage;
    public TextView voiceButton;
    public ViewStub bottomBannerStub;

    public ImageView bottomBannerImage;
    public TextView bottomBannerTitle;
    public LinearLayout bottomBannerLayout;
    public VideoTimeCountdownView countdownView;

    /**
     * In-memory playback flags; this class never reads finished, ready or closing itself, only
     * through the static helpers below.
     */
    public boolean finished = false;
    public boolean ready = false;
    public boolean closing = false;
    /**
     * Controller orientation: 1 requests portrait, any other value landscape; showEndCard uses it
     * again to choose the end-card image.
     */
    public int orientation = 0;

    /**
     * Controller state copied in initView; 0 gives a skippable countdown plus a bottom banner, any
     * other value a duration countdown without the banner.
     */
    public int videoMode = 0;

    public boolean soundOn = true;

    /**
     * Gates onBackPressed; it starts true, may be cleared through setCanClose, and showEndCard
     * sets it back to true.
     */
    public boolean canClose = true;


    /**
     * Must run before setContentView, since window features such as FEATURE_NO_TITLE can only be
     * requested before content is added; onCreate keeps that order.
     */
    public void setupWindow() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        orientation = VideoAdController.getInstance().getOrientation();
        LogUtils.logDebug("AdShowActivity","initView -- -- - orientatiaon:" + orientation);
        if (orientation == 1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setListener(VideoPlayListener listener) {
        this.listener = listener;
    }


    private void initView() {

        // Registers this activity with the controller first, so the controller can reach it even
        // when no ad is found below.
        VideoAdController.getInstance().setActivity(this);

        videoAd = VideoAdController.getInstance().getCurrentAd();
        // Without an ad, the error goes to whatever listener is set and every view field stays
        // null, which is why later methods null-check them.
        if (videoAd == null) {
            if (listener != null) {
                listener.onVideoError(-1,"ad source error");
            }
            return;
        }

        videoMode = VideoAdController.getInstance().getState();
        LogUtils.logDebug("AdShowActivity", "initView -- -- - videoMode:" + videoMode);

        endCardImage = findViewById(R.id.endCardImage);
        endCardImage.setOnClickListener(new ReplayClickListener(this));

        closeButton = findViewById(R.id.videoEndCloseButton);
        closeButton.setOnClickListener(new CloseClickListener(this));

        videoPlayView = findViewById(R.id.noxVideoView);
        voiceButton = findViewById(R.id.videoVoiceButton);
        bottomBannerStub =  findViewById(R.id.videoBottomBannerLayout);
        videoPlayView.setOnVideoPlayListener(new ActivityVideoCallback(this));

        countdownView = findViewById(R.id.videoTimeCountdownView);
        int wh = (int)DensityUtils.dpToPx(this,19.0);
        countdownView.setRadius(wh);

        String duration  = "";
        LogUtils.logDebug("AdShowActivity", "video mode----->" + videoMode);

        // Mode 0 starts the countdown with 3 and lets a click on it skip; other modes count down
        // the ad's parsed video length instead.
        if (videoMode == 0){
            countdownView.setCountdownMode(1);
            countdownView.startAnimation(3L);
            countdownView.setOnClickListener(new SkipClickListener(this));
        } else {
            countdownView.setCountdownMode(0);
            String videoTime = VideoAdController.getInstance().getCurrentAd().getEntity().getVideoTime();
            // If parsing throws, duration stays empty and the countdown starts at 0; otherwise a
            // parse result of 30 becomes "30" and then startAnimation(30).
            try {
                duration = String.valueOf(TimeUtils.parseDuration(videoTime));
            } catch ( Exception e ){
                e.printStackTrace();
            }
            countdownView.startAnimation( TextUtils.isEmpty(duration) ?  0L : Long.parseLong(duration));
        }

        String src = VideoAdController.getInstance().getCurrentAd().getEntity().getVideoSrc();

        // The player is given the download cache path for the video source rather than the source
        // string itself.
        String videoPath = FileDownloadManager.getInstance().getAdSourceCachePath(this, src);
        LogUtils.logDebug("AdShowActivity", "getConfig=====>videoPath:" + videoPath);
        videoPlayView.setupVideoView(videoPath);

        if( videoMode == 0 ){
            // A ViewStub can be inflated only once, so the banner is inflated here alone and only
            // in mode 0; in other modes bottomBannerTitle stays null.
            bottomBannerStub.inflate();
            bottomBannerImage = findViewById(R.id.videoBottomBannerImage);
            bottomBannerLayout = findViewById(R.id.videoBottomBannerRootLayout);
            bottomBannerTitle = findViewById(R.id.videoBottomBannerTitle);
            if (videoAd != null && videoAd.getEntity() != null) {
                // An empty icon URL hides the image; otherwise it loads with rounded corners,
                // showing a default placeholder until it arrives.
                if( !TextUtils.isEmpty( videoAd.getEntity().getIconImg() ) ){
                    GlideLoader.with(this)
                            .load(videoAd.getEntity().getIconImg())
                            .apply2(RequestOptions.bitmapTransform(new RoundedBitmapTransform(this)))
                            .apply2(RequestOptions.placeholderOf(R.drawable.banner_icon_default))
                            .into(bottomBannerImage);
                } else {
                    bottomBannerImage.setVisibility(View.GONE);
                }
                LogUtils.logDebug("AdShowActivity", "bottomBannerTitle----title:" + videoAd.getEntity().getGameName());
                if( !TextUtils.isEmpty( videoAd.getEntity().getGameName() ) ){
                    bottomBannerTitle.setText(videoAd.getEntity().getGameName());
                }
            }
            ( (View) bottomBannerTitle.getParent() ).setOnClickListener(new ContinueClickListener(this));
        }

    }

    private void bindClickListeners(){
        // Reported on every creation, even when initView returned early with no ad.
        VideoAdController.getInstance().reportEvent("creativeView");
        // voiceButton is null when initView returned early, hence the check.
        if (voiceButton != null) {
            voiceButton.setOnClickListener(new EndCardClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LogUtils.logDebug("AdShowActivity", "onCreate");

        // When the SDK is unavailable the activity closes before any window or view setup, leaving
        // every view field null.
        if(!Noxmobi.getInstance().isSDKAvailable()) {
            this.finish();
            return;
        }

        setupWindow();
        setContentView(R.layout.activity_ad_show);

        initView();

        bindClickListeners();
    }


    @Override
    public void onPostResume() {
        super.onPostResume();
        LogUtils.logDebug("AdShowActivity", "onPostResume");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logDebug("AdShowActivity", "onResume");

        // Both checks cover the early exits in onCreate and initView that leave these views unset.
        if ( videoPlayView != null ) {
            videoPlayView.resumeVideo();
        }
        if ( countdownView != null ) {
            countdownView.resume();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.logDebug("AdShowActivity", "onRestart");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logDebug("AdShowActivity", "onStart");
    }

    @Override
    public void onPause(){
        super.onPause();
        LogUtils.logDebug("AdShowActivity", "onPause");

        if ( videoPlayView != null ) {
            videoPlayView.pauseVideo();
        }
        if ( countdownView != null ) {
            countdownView.pause();
        }

    }

    @Override
    public void onStop(){
        super.onStop();

        LogUtils.logDebug("AdShowActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayView != null) {
            videoPlayView.release();
        }
        // The player is released first, then the controller this activity registered itself with
        // in initView is reset.
        VideoAdController.getInstance().reset();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the activity directly: it
        // asks the controller to close and reports "close" only while canClose is true, and
        // otherwise does nothing.
        if (canClose) {
            VideoAdController.getInstance().close();
            VideoAdController.getInstance().reportEvent("close");
        }

    }


    /**
     * soundOn holds the state before the tap: true switches to the mute icon, mutes and reports
     * "mute", and the flag flips only after the branch.
     */
    private void toggleSound() {
        if (soundOn) {
            voiceButton.setBackgroundResource(R.drawable.icon_mute_nor);
            videoPlayView.mute();
            VideoAdController.getInstance().reportEvent("mute");
        } else {
            voiceButton.setBackgroundResource(R.drawable.icon_sound_nor);
            videoPlayView.unmute();
            VideoAdController.getInstance().reportEvent("unmute");
        }
        soundOn = ! soundOn;
    }

    /**
     * Static accessors give other classes access to this activity's fields; each setter returns
     * the value it just stored.
     */
    public static VideoTimeCountdownView getCountdownView(AdShowActivity activity) {
        return activity.countdownView;
    }

    public static boolean isClosing(AdShowActivity activity) {
        return activity.closing;
    }

    public static boolean setClosing(AdShowActivity activity ,boolean closing) {
        activity.closing =  closing;
        return activity.closing;
    }


    public static boolean isReady(AdShowActivity activity) {
        return activity.ready;
    }

    public static boolean setReady(AdShowActivity activity, boolean ready) {
        activity.ready = ready;
        return activity.ready;
    }

    public static boolean isFinished(AdShowActivity activity) {
        return activity.finished;
    }

    public static boolean setFinished(AdShowActivity activity, boolean finished) {
        activity.finished = finished;
        return activity.finished;
    }

    public static boolean setCanClose(AdShowActivity activity,boolean canClose){

        activity.canClose = canClose;
        return  activity.canClose;
    }

    public static void handleComplete(AdShowActivity activity) {

        activity.showEndCard();

    }

    private void showEndCard() {

        // Completion is reported and the placement's frequency raised before any end card is
        // looked up, so these run even when none is shown.
        VideoAdController.getInstance().reportEvent("complete");

        // A null ad is tracked here with an empty placement ID, while the endcard_show event below
        // passes null instead.
        SALogTracker.getInstance().trackVideoEvent(videoAd==null?"":videoAd.getPlacementId(),"finish");
        AdPlacementManager.getInstance().increaseFrequency(this, VideoAdController.getInstance().getCurrentAd().getPlacementId());

        // Closing is allowed from completion onward, whether or not an end card appears.
        canClose = true;
        String src = null;
        // Orientation 0 prefers the landscape end card and falls back to portrait; any other value
        // does the reverse, e.g. orientation 1 with only a landscape source uses that landscape
        // source.
        if (orientation == 0) {
            src = VideoAdController.getInstance().getCurrentAd().getEntity().getEndCardSrcLandscape();
            if (src == null && VideoAdController.getInstance().getCurrentAd().getEntity().getEndCardSrcPortrait() != null) {
                src = VideoAdController.getInstance().getCurrentAd().getEntity().getEndCardSrcPortrait();
            }
        } else {
            src = VideoAdController.getInstance().getCurrentAd().getEntity().getEndCardSrcPortrait();
            if (src == null && VideoAdController.getInstance().getCurrentAd().getEntity().getEndCardSrcLandscape() != null) {
                src = VideoAdController.getInstance().getCurrentAd().getEntity().getEndCardSrcLandscape();
            }
        }

        String cachePath = null;
        // No end-card source means no cache lookup, leaving cachePath null.
        if (!TextUtils.isEmpty(src)) {
            cachePath = FileDownloadManager.getInstance().getAdSourceCachePath(this, src);
        }

        LogUtils.logDebug("AdShowActivity", "endcardsrc ------ " +cachePath);

        // Only a non-empty cache path swaps in the end card: image and close button appear, sound
        // button, countdown and banner row hide, and the view is reported; otherwise the playback
        // UI stays as it was.
        if ( !TextUtils.isEmpty(cachePath) ){
            GlideLoader.with(this).load(
                    cachePath == null ? src : cachePath
            ).into(endCardImage);
            endCardImage.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            if( bottomBannerTitle != null ){
                ( (View) bottomBannerTitle.getParent() ).setVisibility(View.GONE);
            }
            VideoAdController.getInstance().reportEvent("creativeEndCardView");
            SALogTracker.getInstance().trackVideoEvent(videoAd!=null?videoAd.getPlacementId():null,"endcard_show");
        }

    }

    /**
     * Static bridge that lets other classes toggle sound, since toggleSound is private.
     */
    public static void toggleSoundFromActivity(AdShowActivity activity) {
        activity.toggleSound();
    }

    public static VideoPlayListener getListener(AdShowActivity activity) {
        return activity.listener;
    }

    public static VideoAd getVideoAd(AdShowActivity activity) {
        return activity.videoAd;
    }

}
