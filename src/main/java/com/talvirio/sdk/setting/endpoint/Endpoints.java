/*
 * Holds the server endpoint strings, each built by appending a path to SettingConstants.BASE_URL
 * and prefixing an HTTP method tag. Every value begins with "POST:", so consumers must split the
 * method from the URL before use. Most entries are final. The ad-config, mediation-config and
 * mediation action-log entries are not, so they can be reassigned at runtime.
 */
package com.talvirio.sdk.setting.endpoint;

import com.talvirio.sdk.setting.SettingConstants;

public class Endpoints {

    /**
     * Every entry below is concatenated once, when the class initializes. Reassigning one of the
     * non-final entries later does not affect the others.
     */
    public static final String baseUrl = SettingConstants.BASE_URL;
    //Ad config
    public static String adConfigUrl = "POST:" + baseUrl + "ssp/ws/sdk/ad/config/info";
    //Mediation config
    public static String mediationConfigUrl = "POST:" + baseUrl + "ssp/ws/sdk/mediation/ad/config/info/v2_1";
    //Api
    public static final String videoAdUrl = "POST:" + baseUrl + "ssp/ws/sdk/v1_1/request/video/ad";
    public static final String nativeAdUrl = "POST:" + baseUrl + "ssp/ws/sdk/v1_1/request/native/ad";
    public static final String bannerAdUrl = "POST:" + baseUrl + "ssp/ws/sdk/request/banner/ad/v1_3";
    public static final String interstitialAdUrl = "POST:" + baseUrl + "ssp/ws/sdk/request/interstitial/ad/v1_5";
    public static final String actionLogUrl = "POST:" + baseUrl + "ssp/ws/sdk/action/log";
    public static final String actionLogV1Url = "POST:" + baseUrl + "ssp/ws/sdk/v1_1/action/log";
    public static String mediationActionLogUrl = "POST:" + baseUrl + "ssp/ws/sdk/mediation/action/log/v1_3";
    public static final String rewardedVideoCallbackUrl = "POST:" + baseUrl + "ssp/ws/sdk/rewardedvideo/callback";
    public static final String saLogUrl = "POST:" + baseUrl + "ssp/ws/sdk/sa/log/v1_3";


    public static final String initUrl = "POST:" + baseUrl + "ws/sdk/v1_0/json/init";
    public static final String offerRequestUrl = "POST:" + baseUrl + "dsp/ws/sdk/request/offer";
    /**
     * The query string is part of the constant, so this request always carries the same geo
     * parameter.
     */
    public static final String offerListUrl = "POST:" + baseUrl + "ws/sdk/v1_0/json/offer/list?geo=KR";
    /**
     * These four action-log entries differ only in the actionType query value.
     */
    public static final String actionLog100Url = "POST:" + baseUrl + "ws/sdk/v1_0/json/action/log?actionType=100";
    public static final String actionLog94Url = "POST:" + baseUrl + "ws/sdk/v1_0/json/action/log?actionType=94";
    public static final String actionLog95Url = "POST:" + baseUrl + "ws/sdk/v1_0/json/action/log?actionType=95";
    public static final String actionLog101Url = "POST:" + baseUrl + "ws/sdk/v1_0/json/action/log?actionType=101";
}
