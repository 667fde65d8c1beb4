package unnamed;

/**
 * Told by the web engine that a response is to be downloaded rather than shown.
 */
public abstract class DownloadStartListener {

    public abstract void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                         String referer, long contentLength);
}
