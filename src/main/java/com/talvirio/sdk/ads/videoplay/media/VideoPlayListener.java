package com.talvirio.sdk.ads.videoplay.media;

import android.graphics.Bitmap;

/**
 * Playback events of a VideoPlayView. Positions and durations are those the view reports.
 */
public interface VideoPlayListener {
    void onVideoStart();

    void onVideoPlaying();

    void onVideoPaused(String videoPath, float position);

    void onVideoProgressChanged(float position, float duration);

    void onVideoFinished(String videoPath, float position, Bitmap lastFrame);

    void onVideoError(int code, String message);
}
