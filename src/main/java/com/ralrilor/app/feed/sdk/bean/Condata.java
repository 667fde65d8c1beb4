/*
 * Process-wide mutable settings for adverts, ad unit IDs, an SDK flag and the news cache, all read
 * and overwritten through static fields.
 */
package com.ralrilor.app.feed.sdk.bean;

public final class Condata {
    public static boolean showAdvert = false;
    // default admob app ID ;
    public static String APPID = "";

    // default admob pid ;
    public static String LISTPID    = "YOUR_LIST_AD_UNIT_ID";
    public static String RECOMMENDPID     = "YOUR_RECOMMEND_AD_UNIT_ID";
    public static String DETAILPID  = "YOUR_DETAIL_AD_UNIT_ID";
    public static boolean ISHAVEPIC = true;
    // default sdkflag
    public static int    SDKVCODE   = 200;

    public static int CACHE_MOST_COUNT  = 100;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, which is five minutes.
     */
    public static long     CACHE_VALID_TIME = 5 * 60 * 1000;
}
