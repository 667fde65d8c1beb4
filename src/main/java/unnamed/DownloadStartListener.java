package unnamed;

import com.ralrilor.android.webkit.DownloadListener;

/**
 * Told by the web engine that a response is to be downloaded rather than shown.
 */
public abstract class DownloadStartListener implements DownloadListener {

    public abstract void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                         String referer, long contentLength);

    /** The engine gives no referer. */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        onDownloadStart(url, userAgent, contentDisposition, mimeType, null, contentLength);
    }
}
