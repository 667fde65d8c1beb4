/*
 * Drives the skip countdown shown by the countdown view. Each tick lowers the view's remaining
 * seconds by one and updates its text. When the count runs out, the finish callback sets the final
 * text and pauses the view. Mode 1 ends with "skip" and the finished flag set; any other mode ends
 * showing "0".
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.os.CountDownTimer;

import com.talvirio.sdk.util.LogUtils;

public class SkipCountdownTimer extends CountDownTimer {

    public final VideoTimeCountdownView view;

    public SkipCountdownTimer(VideoTimeCountdownView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The count drops by one per tick whatever millisUntilFinished says, so the interval
        // passed to the constructor sets how long each displayed second lasts.
        VideoTimeCountdownView.setRemainingSeconds(view, VideoTimeCountdownView.getRemainingSeconds(view) - 1) ;
        LogUtils.logDebug("VideoTimeCountdownView", "onTick------time : " + VideoTimeCountdownView.getRemainingSeconds(view));

        // Zero and negative values share this branch. A count already at 0 goes to -1 on the next
        // tick and still shows the end text; the animation listener then leaves the view
        // unclickable.
        if (VideoTimeCountdownView.getRemainingSeconds(view) <= 0) {
            LogUtils.logDebug("VideoTimeCountdownView", "onTick------zero");
            // mode 1 shows "skip" once the countdown runs out
            if (VideoTimeCountdownView.getCountdownMode(view) == 1) {
                VideoTimeCountdownView.setFinished(view,true);
                VideoTimeCountdownView.setDisplayText(view,"skip");
                LogUtils.logDebug("VideoTimeCountdownView", "onTick------skip");
            } else {
                LogUtils.logDebug("VideoTimeCountdownView", "onTick------set zero");
                VideoTimeCountdownView.setDisplayText(view, "0");
            }
        } else {
            VideoTimeCountdownView.setDisplayText(view, String.valueOf(VideoTimeCountdownView.getRemainingSeconds(view)));
        }
        view.invalidate();
    }

    @Override
    public void onFinish() {
        if (VideoTimeCountdownView.getCountdownMode(view) == 1) {
            VideoTimeCountdownView.setFinished(view,true);
            VideoTimeCountdownView.setDisplayText(view,"skip");
            LogUtils.logDebug("VideoTimeCountdownView", "onFinish------skip");
        }  else {
            VideoTimeCountdownView.setDisplayText(view, "0");
            LogUtils.logDebug("VideoTimeCountdownView", "onFinish------zero");
        }
        VideoTimeCountdownView.setPaused(view,true);
        view.invalidate();
    }
}
