/*
 * WebView download listener for the controller that only logs the URL, user agent, content
 * disposition, MIME type and length of each download; it neither starts nor records the download.
 */
package com.talvirio.sdk.ads.videoplay.web;

import android.webkit.DownloadListener;

import com.talvirio.sdk.util.LogUtils;

public class WebDownloadListener implements DownloadListener {

    public final VideoWebController controller;

    public WebDownloadListener(VideoWebController controller){
        this.controller = controller;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.logDebug("NoxWebViewController", "createWeb=====>url:" + url + "-----userAgent:" + userAgent + "-----contentDisposition:" + contentDisposition + "----mimetype:" + mimetype + "----contentLength:" + contentLength);
    }
}
