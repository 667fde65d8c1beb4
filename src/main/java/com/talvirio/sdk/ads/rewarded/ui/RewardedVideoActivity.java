/*
 * Full-screen activity that plays the controller's current rewarded video and then shows a static
 * end card. onCreate quits if the SDK is unavailable, locks orientation to the value the
 * controller captured, attaches itself to the controller (which installs a ControllerVideoListener
 * as videoListener), and plays the cached video file alongside a countdown. ActivityVideoListener
 * drives the rest through this class's public fields and showEndCard, and the close paths go
 * through the controller's closeAd. Lifecycle callbacks pause, resume and finally release the
 * player before onDestroy resets the controller singleton.
 */
package com.talvirio.sdk.ads.rewarded.ui;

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
import com.talvirio.sdk.ads.entity.RewardedVideoAd;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayListener;
import com.talvirio.sdk.ads.videoplay.media.VideoPlayView;
import com.talvirio.sdk.ads.videoplay.media.VideoTimeCountdownView;
import com.talvirio.sdk.util.DensityUtils;
import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.util.TimeUtils;
import com.talvirio.sdk.salog.SALogTracker;
import com.talvirio.sdk.utils.GlideLoader;

public class RewardedVideoActivity extends Activity {

    public RewardedVideoAd rewardedAd;
    public ImageView endCardImage;
    public VideoTimeCountdownView countdownView;
    public VideoPlayView videoView;
    /**
     * When true, the next toggle mutes the player; it starts true, so the first tap on the voice
     * button mutes.
     */
    public boolean muted = true;
    public TextView voiceButton;
    public ViewStub bottomBannerStub;
    public TextView bottomBannerText;
    /**
     * 1 means portrait and anything else landscape; copied from the controller in setupWindow and
     * also used to pick the end card source.
     */
    public int orientation = 0;
    public TextView closeButton;
    public VideoPlayListener videoListener;

    /**
     * Set by ActivityVideoListener when each quartile is reported and never cleared here, so each
     * quartile fires once per activity instance.
     */
    public boolean firstQuartileReported = false;
    public boolean midpointReported = false;
    public boolean thirdQuartileReported = false;

    /**
     * Back press closes the ad only while true; playback clears it and showEndCard sets it again.
     */
    public boolean canClose = true;

    /**
     * Must run before setContentView, because Android rejects requestWindowFeature once content
     * has been added.
     */
    public void setupWindow() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        orientation = RewardedVideoController.getInstance().getOrientation();

        LogUtils.logDebug("AdShowActivity", "initView -- -- - orientatiaon:" + orientation);

        setRequestedOrientation(orientation == 1 ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }


    public void setVideoListener(VideoPlayListener listener) {
        this.videoListener = listener;
    }


    /**
     * super is not called, so back never finishes the activity directly; when closing is allowed,
     * closeAd finishes it and the close tracker fires.
     */
    @Override
    public void onBackPressed() {

        if (canClose) {

            RewardedVideoController.getInstance().closeAd();
            //Ins statistical request：close
            RewardedVideoController.getInstance().reportEvent("close");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LogUtils.logDebug("AdShowActivity", "onCreate");

        // Finishes before touching any view or the controller when the SDK is unavailable.
        if (!Noxmobi.getInstance().isSDKAvailable()) {

            finish();

            return;
        }

        setupWindow();

        setContentView(R.layout.activity_ad_show);

        initViews();

        // initViews leaves rewardedAd null when the controller has no ad; the layout stays up, but
        // the voice button gets no handler and creativeView is not reported.
        if (rewardedAd == null) {

            return;
        }

        setupVoiceButton();

    }


    private void setupVoiceButton() {

        //Ins statistical request：creativeView
        RewardedVideoController.getInstance().reportEvent("creativeView");

        voiceButton.setOnClickListener(new VoiceClickListener(this));

    }


    /**
     * Reached from ActivityVideoListener after playback finishes or fails. Completion is reported
     * and closing enabled first, so the user can still back out even when no end card can be
     * shown.
     */
    void showEndCard() {

        //Ins statistical request：complete
        RewardedVideoController.getInstance().reportEvent("complete");
        SALogTracker.getInstance().trackVideoEvent(rewardedAd == null ? "" : rewardedAd.getPlacementId(), "finish");
        //frequency record
        AdPlacementManager.getInstance().increaseFrequency(this, RewardedVideoController.getInstance().getRewardedAd().getPlacementId());
        canClose = true;

        String endCardSource = null;

        // Prefers the source matching the orientation and falls back to the other. For example,
        // orientation 0 with no landscape source but a portrait one uses the portrait image.
        if (orientation == 0) {

            endCardSource = RewardedVideoController.getInstance().getRewardedAd().getEntity().getEndCardSrcLandscape();

            if (endCardSource == null && RewardedVideoController.getInstance().getRewardedAd().getEntity().getEndCardSrcPortrait() != null) {

                endCardSource = RewardedVideoController.getInstance().getRewardedAd().getEntity().getEndCardSrcPortrait();
            }

        } else {

            endCardSource = RewardedVideoController.getInstance().getRewardedAd().getEntity().getEndCardSrcPortrait();

            if (endCardSource == null && RewardedVideoController.getInstance().getRewardedAd().getEntity().getEndCardSrcLandscape() != null) {

                endCardSource = RewardedVideoController.getInstance().getRewardedAd().getEntity().getEndCardSrcLandscape();
            }
        }


        // For endcard pictures, get the picture path from the cache
        String finalEndCardSource = null;

        if (!TextUtils.isEmpty(endCardSource)) {

            finalEndCardSource = FileDownloadManager.getInstance().getAdSourceCachePath(this, endCardSource);
        }

        LogUtils.logDebug("AdShowActivity", "endcardsrc ------ " + finalEndCardSource);

        // With no cached path the method stops here: the video view stays in place and
        // creativeEndCardView is not reported.
        if (TextUtils.isEmpty(finalEndCardSource)) {

            return;
        }

        // finalEndCardSource is non-empty past the check above, so the cached path is what gets
        // loaded.
        GlideLoader.with(this).load(finalEndCardSource != null ? finalEndCardSource : endCardSource).into(endCardImage);
        endCardImage.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        // Hides the whole bottom banner container, the text view's parent, when the text view
        // exists.
        if (bottomBannerText != null) {

            ((View) bottomBannerText.getParent()).setVisibility(View.GONE);
        }

        //Ins statistical request：creativeEndCardView
        RewardedVideoController.getInstance().reportEvent("creativeEndCardView");
        SALogTracker.getInstance().trackVideoEvent(rewardedAd != null ? rewardedAd.getPlacementId() : null, "endcard_show");
    }


    /**
     * Attaching first sets the controller's activity and installs videoListener, so the error
     * below reaches the controller's show listener.
     */
    private void initViews() {

        RewardedVideoController.getInstance().attachActivity(this);
        rewardedAd = RewardedVideoController.getInstance().getRewardedAd();

        if (rewardedAd == null) {

            if (videoListener != null) {

                videoListener.onVideoError(-1, "ad source error");
            }

            return;
        }


        endCardImage = findViewById(R.id.endCardImage);
        endCardImage.setOnClickListener(new AdClickListener(this));

        closeButton = findViewById(R.id.videoEndCloseButton);
        closeButton.setOnClickListener(new CloseClickListener(this));
        videoView = findViewById(R.id.noxVideoView);
        voiceButton = findViewById(R.id.videoVoiceButton);
        bottomBannerStub = findViewById(R.id.videoBottomBannerLayout);
        videoView.setOnVideoPlayListener(new ActivityVideoListener(this));
        countdownView = findViewById(R.id.videoTimeCountdownView);
        // Countdown ring radius of 19 dp converted to pixels for this screen.
        countdownView.setRadius((int) DensityUtils.dpToPx(this, 19.0));
        countdownView.setCountdownMode(0);

        String videoDuration = RewardedVideoController.getInstance().getRewardedAd().getEntity().getVideoTime();
        String videoDurationSeconds = "";

        // A duration that fails to parse leaves the string empty, and the countdown then starts
        // from 0.
        try {

            videoDurationSeconds = String.valueOf(TimeUtils.parseDuration(videoDuration));

        } catch (Exception e) {

            e.printStackTrace();
        }

        countdownView.startAnimation(TextUtils.isEmpty(videoDurationSeconds) ? 0 : Long.parseLong(videoDurationSeconds));

        //Get the path of the local video
        String videoSource = RewardedVideoController.getInstance().getRewardedAd().getEntity().getVideoSrc();
        String filePath = FileDownloadManager.getInstance().getAdSourceCachePath(this, videoSource);

        LogUtils.logDebug("AdShowActivity", "getConfig=====>videoPath:" + filePath);

        videoView.setupVideoView(filePath);

    }


    /**
     * Swaps the icon, toggles the player's audio and reports the matching tracker event, then
     * flips muted. For example, with muted true it shows the mute icon, mutes and leaves muted
     * false.
     */
    void toggleMute() {

        if (muted) {

            voiceButton.setBackgroundResource(R.drawable.icon_mute_nor);
            videoView.mute();
            //Ins statistical request：mute
            RewardedVideoController.getInstance().reportEvent("mute");

        } else {

            voiceButton.setBackgroundResource(R.drawable.icon_sound_nor);
            videoView.unmute();
            //Ins statistical request：unmute
            RewardedVideoController.getInstance().reportEvent("unmute");
        }

        muted = !muted;
    }


    /**
     * closeAd calls finish, which only schedules destruction, so its reward and state work runs
     * before this reset clears the controller's ad, activity, listener and flags.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (videoView != null) {

            videoView.release();
        }

        RewardedVideoController.getInstance().reset();
    }


    /**
     * Playback and countdown are paused together here and resumed together in onResume, keeping
     * the countdown in step with the video.
     */
    @Override
    public void onPause() {

        super.onPause();

        LogUtils.logDebug("AdShowActivity", "onPause");

        if (videoView != null) {

            videoView.pauseVideo();
        }

        if (countdownView != null) {

            countdownView.pause();
        }
    }


    @Override
    public void onPostResume() {

        super.onPostResume();

        LogUtils.logDebug("AdShowActivity", "onPostResume");

    }


    @Override
    public void onRestart() {

        super.onRestart();

        LogUtils.logDebug("AdShowActivity", "onRestart");
    }


    @Override
    public void onResume() {

        super.onResume();

        LogUtils.logDebug("AdShowActivity", "onResume");

        if (videoView != null) {

            videoView.resumeVideo();
        }

        if (countdownView != null) {

            countdownView.resume();
        }
    }


    @Override
    public void onStart() {

        super.onStart();

        LogUtils.logDebug("AdShowActivity", "onStart");
    }


    @Override
    public void onStop() {

        super.onStop();

        LogUtils.logDebug("AdShowActivity", "onStop");
    }
}
