/*
 * Runs one cache download off the main thread and reports its integer result, as text, to a
 * callback on the main thread. With a non-empty config URL, the given file path is fetched from
 * that URL's scheme and host under a fixed folder prefix through downloadWithPath. Otherwise the
 * path itself is treated as a full URL and stored through downloadToCache. execute must receive a
 * Context, the path string and an AdCacheCallback, in that order.
 */
package com.talvirio.sdk.ads.cache;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvirio.sdk.util.LogUtils;

public class CacheDownloadTask extends AsyncTask{

    public AdCacheCallback callback;

    public boolean urlValid = false;

    public String baseUrl = null;


    public CacheDownloadTask(String configUrl){
        if(TextUtils.isEmpty(configUrl)){
            urlValid = false;
        }else{
            Uri uri = Uri.parse(configUrl);
            baseUrl = uri.getScheme()+"://"+uri.getAuthority()+"/";
            urlValid = true;
        }

    }

    @Override
    public Object doInBackground(Object[] objects) {

        int result;

        Context mContext = (Context) objects[0];
        String filePath = (String) objects[1];
        callback = (AdCacheCallback) objects[2];

        if(urlValid){
            String url = baseUrl+"ssp/Noxmobi/"+filePath;
            LogUtils.logDebug("CacheDownloadTask","Controller download--->url:"+url);
            result = FileDownloadManager.getInstance().downloadWithPath(mContext,url);
        }else{
            result = FileDownloadManager.getInstance().downloadToCache(mContext,filePath);
        }

        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(callback != null){

            // The int result becomes its decimal text, e.g. -1 is delivered as "-1".
            callback.onCacheResult(String.valueOf(o));
        }
    }
}
