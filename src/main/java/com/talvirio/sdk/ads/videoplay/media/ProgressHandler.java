/*
 * Polls playback progress for the video view. Each message with code 1221 reads the player's
 * position and duration in milliseconds and passes both to the view's play listener. It then posts
 * itself again one second later, so one message starts a loop that runs until its messages are
 * removed from the queue.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {

    public final VideoPlayView view;

    public ProgressHandler(VideoPlayView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1221) {
            try {
                // Reads are skipped until the player exists and the surface is marked ready. Any
                // exception is swallowed, so the finally block still re-posts and polling
                // continues.
                if (VideoPlayView.getMediaPlayer(view) != null && VideoPlayView.isSurfaceReady(view)) {
                    float progress = VideoPlayView.getMediaPlayer(view).getCurrentPosition();
                    float allTime = VideoPlayView.getMediaPlayer(view).getDuration();
                    if (VideoPlayView.getPlayListener(view) != null) {
                        VideoPlayView.getPlayListener(view).onVideoProgressChanged(progress, allTime);
                    }
                }
            } catch (Exception ignored) {

            } finally {
                // poll the playback progress once a second
                VideoPlayView.getProgressHandler(view).sendEmptyMessageDelayed(1221, 1000L);
            }
        }
    }
}
