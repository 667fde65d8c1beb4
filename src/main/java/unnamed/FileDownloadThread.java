/*
 * Runs off the main thread to learn a download's MIME type and length with a HEAD request that
 * carries the page's user agent and the URL's cookies, then returns to the UI thread. When both
 * values are known it calls DownloadHelper.resolveAndDownload; otherwise it calls enqueueDownload
 * with whatever it found. Any network or parse failure is swallowed and treated as unknown.
 */
package unnamed;

import android.app.Activity;

import com.ralrilor.android.webkit.CookieManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For a download whose type or length the page did not tell: asks the server with a HEAD request
 * and goes on with resolveAndDownload on the main thread.
 */
public class FileDownloadThread extends Thread {
    public final Activity activity;
    public final String url;
    public final String userAgent;
    public final String parsedUrl;
    public final String contentDisposition;
    public final String mimeType;
    public final String fileName;
    public final int duplicateCount;

    public FileDownloadThread(Activity activity, String url, String userAgent, String parsedUrl, String contentDisposition,
                              String mimeType, String fileName, int duplicateCount) {
        this.activity = activity;
        this.url = url;
        this.userAgent = userAgent;
        this.parsedUrl = parsedUrl;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.duplicateCount = duplicateCount;
    }

    @Override
    public void run() {
        // Read before the request so the same cookie string is sent with the HEAD and passed on to
        // resolveAndDownload.
        String cookie = CookieManager.getInstance().getCookie(url);
        String mime = mimeType;
        // 0 means the length is unknown; it stays 0 on a failure, a non-2xx reply or a missing
        // header.
        long length = 0;
        Request.Builder request = new Request.Builder().url(url).head();
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (response.isSuccessful()) {
                String type = response.header("Content-Type");
                if (type != null) {
                    // Keeps only the media type, so "text/html; charset=utf-8" becomes
                    // "text/html".
                    mime = type.split(";")[0].trim();
                }
                String size = response.header("Content-Length");
                // A non-numeric value throws; the catch below leaves length at 0 but keeps any
                // MIME type already read.
                length = size == null ? 0 : Long.parseLong(size);
            }
        } catch (Exception ignored) {
        }
        // Copied into final locals because the lambda can capture only effectively final
        // variables.
        final String resolvedMime = mime;
        final long contentLength = length;
        // Still unknown after asking: the file is queued as it is, so this does not start again.
        activity.runOnUiThread(() -> {
            if (resolvedMime != null && contentLength > 0) {
                DownloadHelper.resolveAndDownload(activity, url, userAgent, contentDisposition, null,
                        resolvedMime, cookie, contentLength, fileName, parsedUrl, duplicateCount);
            } else {
                DownloadHelper.enqueueDownload(activity, url, userAgent, fileName, resolvedMime, contentLength, null, duplicateCount);
            }
        });
    }
}
