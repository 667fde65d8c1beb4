package com.talvirio.sdk.setting;

/**
 * SDK settings. The server base URL comes from the system property "talvirio.sdk.baseUrl" (it
 * must end with "/"); it is read once, when the endpoints are first used. The popular-game list
 * comes from another host, the full address in the system property "talvirio.sdk.popularGameUrl".
 */
public class SettingConstants {
    public static String BASE_URL = System.getProperty("talvirio.sdk.baseUrl", "");
    public static String POPULAR_GAME_URL = System.getProperty("talvirio.sdk.popularGameUrl", "");
    public static final String SSP_CONFIG_PREFIX = "ssp_config";
    public static final String LOG_TAG = "NoxmobiSDK";
    public static String logTag = LOG_TAG;
    public static final String PLACEMENT_FETCHING_TIP = "The placement is already fetching";
    public static final String LAUNCH_TIME = "launch_time";
    public static boolean debug = false;
    public static boolean debugMode = false;
}
