/*
 * Shape of the SDK configuration response: ad switches, three ad unit IDs, an SDK switch, and
 * cache size and time limits.
 */
package com.ralrilor.app.feed.sdk.bean;

public final class SdkConfigBean {

    public String code;
    public String msg;
    public DataBean data;

    public static final class DataBean {

        public boolean showAd;
        public String  listPid;
        public String  recommendPid;
        public String  detailPid;
        public boolean showSDK;
        public int     cacheSize;
        public int     cacheTime;
    }
}
