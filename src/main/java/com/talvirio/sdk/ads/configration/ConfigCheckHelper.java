/*
 * Static helpers that report whether a class with the given fully qualified name can be loaded,
 * logging the name and the result at debug level.
 */
package com.talvirio.sdk.ads.configration;

import android.support.annotation.Keep;

import com.talvirio.sdk.util.LogUtils;

@Keep
public class ConfigCheckHelper {

    public static final String TAG = "ConfigCheckHelper";

    /**
     * Returns false only on ClassNotFoundException; any other error thrown while loading or
     * initializing the class, such as a failing static initializer, reaches the caller.
     */
    public static boolean checkIfPackageMainClass(String packageMainClass) {
        LogUtils.logDebug(TAG, "check for class : " + packageMainClass);
        boolean result = false;
        try {
            Class clz = Class.forName(packageMainClass);
            if (clz != null) {
                result = true;
            }
        } catch (ClassNotFoundException e) {

        }
        LogUtils.logDebug(TAG, "check result : " + result);
        return result;

    }

    /**
     * Performs the same lookup with the same two debug log lines as checkIfPackageMainClass, so
     * the two give identical results for the same name.
     */
    public static boolean slienceCheckIfPackageClassExist(String packageMainClass) {
        LogUtils.logDebug(TAG, "check for class : " + packageMainClass);
        boolean result = false;
        try {
            Class clz = Class.forName(packageMainClass);
            if (clz != null) {
                result = true;
            }
        } catch (ClassNotFoundException e) {

        }
        LogUtils.logDebug(TAG, "check result : " + result);
        return result;
    }
}
