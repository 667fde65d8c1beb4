/*
 * Video playback events: start, playing, finish, close and click, plus an error code and message.
 */
package com.talvirio.sdk.export.listener;

public interface OnVideoShowListener {
    void onVideoStart();
    void onVideoPlaying();
    void onVideoFinish();
    void onVideoClose();
    void onVideoClick();
    void onVideoError(int code, String message);
}
