package com.talvirio.sdk.utils.url;

import android.content.Context;

import com.talvirio.sdk.util.AppUtils;

/**
 * Query string common to the SDK's GET-style urls: the app's package and version and the SDK
 * version.
 */
public class UrlParamsUtils {
    public static String getCommonParams(Context context) {
        return "?bundle=" + AppUtils.getPackageName(context)
                + "&ver=" + AppUtils.getVersionName(context)
                + "&sdkVer=2.5.8";
    }
}
