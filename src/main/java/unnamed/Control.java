/*
 * Keeps every argument of a download so it can wait for a storage permission answer. On a grant, a
 * request whose download flag is true starts with the stored values. A denial shows a toast saying
 * the storage permission was refused.
 */
package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.ralrilor.app.browser.R;

/**
 * Holds a download request while the storage permission is asked; a grant starts the download.
 */
public class Control implements PermissionUtils.SimpleCallback {
    public final boolean download;
    public final Activity activity;
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimeType;
    public final String referer;
    public final boolean userInitiated;

    public Control(boolean download, Activity activity, String url, String userAgent, String contentDisposition,
                   String mimeType, String referer, boolean userInitiated) {
        this.download = download;
        this.activity = activity;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.referer = referer;
        this.userInitiated = userInitiated;
    }

    @Override
    public void onGranted() {
        // When download is false, a grant does nothing.
        if (download) {
            // The final argument passed is always 0, whatever userInitiated holds.
            DownloadHelper.startDownload(activity, url, userAgent, contentDisposition, mimeType, referer, 0);
        }
    }

    @Override
    public void onDenied() {
        // The download is not retried after this; the stored request is dropped.
        ToastUtils.show(activity, activity.getResources().getString(R.string.reject_permission_sdcard), 0);
    }
}
