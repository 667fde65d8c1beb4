package com.talvirio.sdk.utils;

import com.talvirio.sdk.util.LogUtils;
import com.talvirio.sdk.net.exception.SdkException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RedirectResolver {

    public static String resolveUrl(String url) throws IOException {
        return getRedirectLocation(url);
    }

    /**
     * Null or empty input is returned unchanged, and a maxRedirect of zero or below means no
     * limit. For example, if A redirects to B, B to C, and C redirects nowhere: the first fetch
     * gives B, the loop fetches C, then C again, and C is returned.
     */
    public static String resolveUrlWithLimit(String url, int maxRedirect) throws SdkException, InterruptedException, ExecutionException {
        if (url == null || url.equals(""))
            return url;

        String tmpUrl = fetchRedirectUrl(url);
        LogUtils.logInfo("RedirectUtils", "NewUrl=" + tmpUrl);

        int redirectCount = 0;
        while (!url.equals(tmpUrl) && tmpUrl != null && !tmpUrl.equals("") && !tmpUrl.startsWith("market://")) {
            url = tmpUrl;
            tmpUrl = fetchRedirectUrl(tmpUrl);
            LogUtils.logInfo("RedirectUtils", "NewUrl=" + tmpUrl);
            ++redirectCount;
            // Only fetches inside the loop are counted. With maxRedirect 2, the exception comes on
            // the second loop fetch if that fetch found a further redirect.
            if (maxRedirect > 0 && redirectCount >= maxRedirect && !url.equals(tmpUrl)) {
                throw new SdkException("max redirect times exceed");
            }
        }
        return tmpUrl;
    }


    /**
     * Only the response headers are used, and reading the Location header is what triggers the
     * request. The disconnect in finally runs on every return path.
     */
    public static String getRedirectLocation(String uri) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(uri).openConnection();
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.setConnectTimeout(1000);
        try {
        String location = urlConnection.getHeaderField("Location");
        if (location != null && !location.equals("")) {
            if (location.startsWith("market://")) {
                return location;
            }
            if (location.startsWith("/")) {
                URL aURL = new URL(uri);
                String protocol = aURL.getProtocol();
                String host = aURL.getHost();
                int port = aURL.getPort();
                String urlHead = protocol + "://" + host;
                if (port > 0 && port != 80) {
                    urlHead = urlHead + ":" + port;
                }
                location = urlHead + location;
            }
            return location;
        }
        return uri;
        } finally {
            urlConnection.disconnect();
        }
    }

    /**
     * Runs one hop on a new single-thread executor, blocks until it completes, then shuts the
     * executor down. An IOException from the hop arrives wrapped in an ExecutionException.
     */
    public static String fetchRedirectUrl(String url) throws InterruptedException, ExecutionException {
        UrlRedirectTask task = new UrlRedirectTask(url);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<String> future = executor.submit(task);
            return future.get();
        } finally {
            executor.shutdown();
        }
    }
}
