/*
 * Serializable holder for a web download's URL, user agent, content disposition, MIME type,
 * content length and progress, filled field by field through setters; the content length is kept
 * as a String.
 */
package com.talvirio.sdk.ads.videoplay.web;

import java.io.Serializable;

public class DownloadInfo implements Serializable {

    public String url;
    public String userAgent;
    public String contentDisposition;
    public String mimeType;
    public String contentLength;
    /**
     * setProgress stores any int, with no range check.
     */
    public int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setContentDisposition(String contentDisposition) {
        this.contentDisposition = contentDisposition;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
