/*
 * Receives the result of resolving a video request and turns it into either a download or a
 * failure report. The constructor captures every download parameter, and only onUrlResolved uses
 * them. It hands them, along with the resolved URL and title, to
 * DownloadHelper.resolveAndDownload. Failures are sorted by cause into analytics logs and EventBus
 * events identified by name.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrilor.app.browser.data.table.VideoInfo;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Handles each outcome of resolving a video address. Every outcome except onRequestFailed after a
 * resolve is reported posts a UI event, and every path removes requestUrl from
 * DownloadHelper.stateMap.
 */
public final class VideoDownloadCallback implements VideoResolveCallback {

    /**
     * Key of this request in DownloadHelper.stateMap; it is also sent with video-fail events.
     */
    public final String requestUrl;
    public final Activity activity;
    public final String mimeType;
    public final String referer;
    public final String userAgent;
    public final String cookies;
    public final long taskId;
    public final String folderPath;
    public final String fileSuffix;
    public final int downloadType;

    public VideoDownloadCallback(String requestUrl, Activity activity, String mimeType, String referer,
                          String userAgent, String cookies, long taskId, String folderPath, String fileSuffix, int downloadType) {
        this.requestUrl = requestUrl;
        this.activity = activity;
        this.mimeType = mimeType;
        this.referer = referer;
        this.userAgent = userAgent;
        this.cookies = cookies;
        this.taskId = taskId;
        this.folderPath = folderPath;
        this.fileSuffix = fileSuffix;
        this.downloadType = downloadType;
    }

    @Override
    public void reportEmptyUrl(boolean returnNull) {

        // Removal comes before the branch, so it happens whichever event is posted below.
        DownloadHelper.stateMap.remove(requestUrl);
        // true logs a null remote URL and posts the useless-address event; false posts a
        // video-fail event carrying requestUrl.
        if (returnNull) {
            AnalyticsLogger.logDownloadVideoEvent(
                    AnalyticsLogger.failureAnalysis, "remote return url = null");
            EventBus.getDefault().post(new NameValuePair("value_download_request_useless_address"));
        } else {
            EventBus.getDefault().post(new NameValuePair("value_download_video_fail", requestUrl));
        }
    }

    @Override
    public void onRequestFailed(Throwable exception) {
        DownloadHelper.stateMap.remove(requestUrl);
        // SocketTimeoutException and ConnectException are unrelated subclasses of IOException, so
        // at most one of these branches matches. Any other throwable, null included, reaches the
        // generic failure event.
        if (exception instanceof SocketTimeoutException) {
            AnalyticsLogger.logDownloadVideoEvent(
                    AnalyticsLogger.failureAnalysis, "socket_time_out");
            EventBus.getDefault().post(new NameValuePair("value_download_request_timeout"));
        } else if (exception instanceof ConnectException) {
            AnalyticsLogger.logDownloadVideoEvent(
                    AnalyticsLogger.failureAnalysis, "connect_failure");
            EventBus.getDefault().post(new NameValuePair("value_download_request_not_connect"));
        } else {
            AnalyticsLogger.logDownloadVideoEvent(
                    AnalyticsLogger.failureAnalysis, "other exception");
            EventBus.getDefault().post(new NameValuePair("value_download_request_failure"));
        }
    }

    @Override
    public void onUrlResolved(VideoInfo videoFormat) {
        // This event is posted before the m3u8 check, so an m3u8 result sends it and then a
        // video-fail event.
        EventBus.getDefault().post(new NameValuePair("value_download_request_useful_address"));
        AnalyticsLogger.logDownloadVideoEvent(AnalyticsLogger.download, requestUrl);

        // An m3u8 result is reported as a failed download.
        String fileSuffix = DownloadUtils.getFileExtension(videoFormat.url, null);
        // If the extension is mp4 but the URL contains m3u8 elsewhere, the result still counts as
        // m3u8. A null or empty extension passes even when the URL contains m3u8.
        if (!TextUtils.isEmpty(fileSuffix) &&
                (fileSuffix.equals("m3u8") || videoFormat.url.contains("m3u8"))) {


            EventBus.getDefault().post(new NameValuePair("value_download_video_fail", requestUrl));
            DownloadHelper.stateMap.remove(requestUrl);
            return;
        }

        // Passes the constructor's fileSuffix field, not the local extension taken from the
        // resolved URL; that local is used only for the check above.
        DownloadHelper.resolveAndDownload(activity, videoFormat.url, requestUrl, mimeType, referer, userAgent, cookies, taskId, videoFormat.title, this.fileSuffix, downloadType);
        DownloadHelper.stateMap.remove(requestUrl);
    }
}
