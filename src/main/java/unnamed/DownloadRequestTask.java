/*
 * Action that starts a download request. If DownloadTaskManager.isVideoMime accepts the url, it
 * first posts a start event on the default EventBus. When DownloadHelper.isVideoUrl accepts the
 * task id and url, it marks the task in DownloadHelper.stateMap, logs an analytics event, and asks
 * ApiHelper to fetch the video with a VideoDownloadCallback that carries the request fields.
 * Otherwise it passes the fields straight to DownloadHelper.resolveAndDownload.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;

public final class DownloadRequestTask extends Action {
    public final Activity activity;
    public final String cookies;
    public final long contentLength;
    public final String fileSuffix;
    public final String folderPath;
    public final int downloadType;
    public final String mimeType;
    public final String referer;
    public final String taskId;
    public final String url;
    public final String userAgent;

    public DownloadRequestTask(String url, Activity activity, String taskId, String mimeType, String referer, String userAgent, long contentLength, String cookies, String folderPath, String fileSuffix, int downloadType) {
        this.url = url;
        this.activity = activity;
        this.taskId = taskId;
        this.mimeType = mimeType;
        this.referer = referer;
        this.userAgent = userAgent;
        this.contentLength = contentLength;
        this.cookies = cookies;
        this.folderPath = folderPath;
        this.fileSuffix = fileSuffix;
        this.downloadType = downloadType;
    }

    @Override
    public void run() {
        if (DownloadTaskManager.isVideoMime(this.url)) {
            EventBus.getDefault().post(new NameValuePair("value_download_request_start"));
        }

        Activity activity = this.activity;
        String taskId = this.taskId;
        String mimeType = this.mimeType;
        String referer = this.referer;
        String url = this.url;
        String userAgent = this.userAgent;
        long contentLength = this.contentLength;
        String cookies = this.cookies;
        String folderPath = this.folderPath;
        String fileSuffix = this.fileSuffix;
        int downloadType = this.downloadType;
        if (DownloadHelper.isVideoUrl(taskId, url)) {
            DownloadHelper.stateMap.put(taskId, true);
            AnalyticsLogger.logDownloadVideoEvent(AnalyticsLogger.getUrl, taskId);
            // Cookies are not handed to the callback on the video path; only resolveAndDownload
            // receives them.
            VideoDownloadCallback callback = new VideoDownloadCallback(taskId, activity, mimeType, referer, url, userAgent, contentLength, folderPath, fileSuffix, downloadType);
            ApiHelper.fetchVideo(taskId, callback);
        } else {
            DownloadHelper.resolveAndDownload(activity, taskId, taskId, mimeType, referer, url, userAgent, contentLength, cookies, fileSuffix, downloadType);
        }

    }
}
