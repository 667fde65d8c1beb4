/*
 * Once the media player is prepared, this starts playback and marks the surface ready. It seeks
 * back to the stored position when that is positive and reports the start unless the view is
 * paused.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.media.MediaPlayer;

import com.talvirio.sdk.util.LogUtils;

public class ResumePreparedListener implements MediaPlayer.OnPreparedListener {


    public final VideoPlayView view;

    public ResumePreparedListener(VideoPlayView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoPlayView.setPlayable(view,false);
        VideoPlayView.getMediaPlayer(view).start();
        VideoPlayView.setSurfaceReady(view, true);
        LogUtils.logDebug("NoxVideoView","currentPosition:" + VideoPlayView.getCurrentPosition(view));
        if(VideoPlayView.getCurrentPosition(view) > 0 ){

             VideoPlayView.getMediaPlayer(view).seekTo(VideoPlayView.getCurrentPosition(view));
        }
        if (!VideoPlayView.isPaused(view)) {
            if (VideoPlayView.getPlayListener(view) != null) {
                VideoPlayView.getPlayListener(view).onVideoStart();
            }
        }
        // Polling starts here even while the view is paused, unlike the start listener, which
        // starts it only when not paused.
        VideoPlayView.getProgressHandler(view).sendEmptyMessage(1221);
    }
}
