/*
 * Handles the first prepare of the media player: playback starts, the surface is marked ready and
 * a positive stored position is sought. Only when the view is not paused does it begin the
 * once-a-second progress polling and report the video start.
 */
package com.talvirio.sdk.ads.videoplay.media;

import android.media.MediaPlayer;

import com.talvirio.sdk.util.LogUtils;

public class StartPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPlayView view;

    public StartPreparedListener(VideoPlayView view) {
       this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoPlayView.setPlayable(view,false);
        VideoPlayView.getMediaPlayer(view).start();
        VideoPlayView.setSurfaceReady(view, true);
        LogUtils.logDebug("NoxVideoView","currentPosition:" + VideoPlayView.getCurrentPosition(view));
        // Playback starts before the seek. A stored position of 0 plays from the beginning, while
        // 12000 jumps to 12 s.
        if(VideoPlayView.getCurrentPosition(view) > 0 ){
            VideoPlayView.getMediaPlayer(view).seekTo(VideoPlayView.getCurrentPosition(view));
        }
        if (!VideoPlayView.isPaused(view)) {
            VideoPlayView.getProgressHandler(view).sendEmptyMessage(1221);
            if (VideoPlayView.getPlayListener(view) != null) {
                VideoPlayView.getPlayListener(view).onVideoStart();
            }
        }
    }
}
