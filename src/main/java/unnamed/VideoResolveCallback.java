package unnamed;

import com.ralrilor.app.browser.data.table.VideoInfo;

/**
 * The outcome of asking the video server for the file address of a video page.
 */
public interface VideoResolveCallback {

    void reportEmptyUrl(boolean returnNull);

    void onRequestFailed(Throwable exception);

    void onUrlResolved(VideoInfo videoInfo);
}
