/*
 * Parses H:M:S durations into seconds and checks whether a millisecond timestamp is recent.
 */
package com.talvirio.sdk.util;

public class TimeUtils {

    /**
     * Requires exactly three colon-separated fields, otherwise throws; "01:02:03" gives 3600 + 120
     * + 3 = 3723 seconds, and a non-numeric field makes Long.valueOf throw NumberFormatException.
     */
    public static long parseDuration(String time) throws Exception {
        if (!time.contains(":")) {
            throw new Exception("The time param of this method is formal error!");
        }

        String[] split1 = time.split(":");

        LogUtils.logDebug("TimeUtils", "split");
        if (split1.length != 3) {
            throw new Exception("The time param of this method is formal error!");
        } else {
            long hour = 0;
            long mm = 0;
            long ss = 0;
            long diff = 0;

            hour = Long.valueOf(split1[0]) * 60 * 60;
            mm = Long.valueOf(split1[1]) * 60;
            ss = Long.valueOf(split1[2]);

            diff = hour + mm + ss;
            return diff;
        }
    }

    /**
     * Whether the millisecond timestamp {@code time} lies within the last {@code seconds} seconds.
     */
    public static boolean isInPeriod(long time, long seconds) {
        long endDate = System.currentTimeMillis();
        long diff = endDate - time;
        LogUtils.logDebug("DateUtils", "isInPeriodTime---diff:" + diff / 1000);
        // Both bounds are strict: a timestamp equal to now or in the future gives false, and with
        // seconds 10 a time 5000 ms ago gives true while one 10000 ms ago gives false.
        if (diff > 0 && diff < seconds * 1000) {
            return true;
        }
        return false;
    }
}
