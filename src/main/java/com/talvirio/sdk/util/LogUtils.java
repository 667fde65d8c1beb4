/*
 * Debug-gated log helpers whose flag is copied from SettingConstants.debug once, at class
 * initialisation, and can be changed later through debugEnabled.
 */
package com.talvirio.sdk.util;

import com.talvirio.sdk.setting.SettingConstants;

public class LogUtils {

    public static boolean debugEnabled = SettingConstants.debug;

    /**
     * With debugging on and a message over 2048 characters, each pass removes every occurrence of
     * the current first 2048 characters until 2048 or fewer remain; logDebug and logWarning repeat
     * the same steps.
     */
    public static void logInfo(String tag, String message) {
        if (debugEnabled) {
            if (message.length() >= 2048 && message.length() != 2048) {
                while (message.length() > 2048) {
                    message = message.replace(message.substring(0, 2048), "");

                }
            }
        }
    }

    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            if (message.length() >= 2048 && message.length() != 2048) {
                while (message.length() > 2048) {
                    message = message.replace(message.substring(0, 2048), "");

                }
            }
        }
    }

    public static void logWarning(String tag, String message) {
        if (debugEnabled) {
            if (message.length() >= 2048 && message.length() != 2048) {
                while (message.length() > 2048) {
                    message = message.replace(message.substring(0, 2048), "");

                }
            }
        }
    }

}
