package com.talvirio.sdk.ads.videoplay.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Reads single frames of a video file or url; null when the video cannot be read.
 */
public class VideoFrameUtils {
    public static Bitmap getFirstFrame(String path) {
        return getFrameAtTime(path, 0);
    }

    /**
     * timeMs is the playback position in milliseconds.
     */
    public static Bitmap getFrameAtTime(String path, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(timeMs * 1000);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
