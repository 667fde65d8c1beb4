package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.List;

/**
 * Downloads a list of media urls into the ad cache in the background and reports once, on the
 * main thread: "-1" if any download failed, "0" otherwise. With a config url, each entry is a path
 * under that host's "ssp/Noxmobi/" directory, as in CacheDownloadTask; without one, each entry is
 * a full url.
 */
public class MediaCacheTask extends AsyncTask<Object, Void, Integer> {
    public String baseUrl;
    public AdCacheCallback callback;

    public MediaCacheTask(String configUrl) {
        if (!TextUtils.isEmpty(configUrl)) {
            android.net.Uri uri = android.net.Uri.parse(configUrl);
            baseUrl = uri.getScheme() + "://" + uri.getAuthority() + "/";
        }
    }

    public void execute(Context context, List<String> urls, AdCacheCallback callback) {
        this.callback = callback;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, urls);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Integer doInBackground(Object... params) {
        Context context = (Context) params[0];
        List<String> urls = (List<String>) params[1];
        int result = 0;
        for (String url : urls) {
            int code = baseUrl != null
                    ? FileDownloadManager.getInstance().downloadWithPath(context, baseUrl + "ssp/Noxmobi/" + url)
                    : FileDownloadManager.getInstance().downloadToCache(context, url);
            if (code == -1) {
                result = -1;
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Integer result) {
        if (callback != null) {
            callback.onCacheResult(String.valueOf(result));
        }
    }
}
