/*
 * Handles the SDK config HTTP response. It parses the body into SdkConfigBean, copies its
 * placement ids, cache limits and ad flag into static Condata fields, and stores the showSDK flag
 * under "showsdk" through SharedPrefManager. A body that parses to null or has no data changes
 * nothing, and a request error is only printed.
 */
package com.ralrilor.app.feed.sdk.utils;

import com.ralrilor.app.feed.sdk.bean.Condata;
import com.ralrilor.app.feed.sdk.bean.SdkConfigBean;
import com.ralrilor.app.feed.sdk.net.HttpResponseListener;

public final class ShowSdkConfigListener implements HttpResponseListener {
    /**
     * SharedPref管理
     */
    final SharedPrefManager sharedPrefManager;

    public ShowSdkConfigListener(SharedPrefManager sharedPrefManager) {
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public final void onResponse(String response) {

        SdkConfigBean sdkConfigBean = ParseJsonUtils.getSdkConfigBean(response);
        if (sdkConfigBean != null && sdkConfigBean.data != null) {
            final SdkConfigBean.DataBean data = sdkConfigBean.data;
            boolean showSDK = data.showSDK;
            Condata.LISTPID = data.listPid;
            Condata.DETAILPID = data.detailPid;
            Condata.RECOMMENDPID = data.recommendPid;
            // A cacheTime or cacheSize of zero or below leaves the current Condata value in place;
            // cacheTime 30 becomes 30000.
            if (data.cacheTime > 0) {
                Condata.CACHE_VALID_TIME = data.cacheTime * 1000;
            }
            if (data.cacheSize > 0) {
                Condata.CACHE_MOST_COUNT = data.cacheSize;
            }
            Condata.showAdvert = data.showAd;
            sharedPrefManager.saveBoolean("showsdk", showSDK);

        }
    }

    @Override
    public final void onError(Exception exception) {
        exception.printStackTrace();
    }

}
