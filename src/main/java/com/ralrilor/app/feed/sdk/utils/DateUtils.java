/*
 * Formats values for display: a seconds count becomes a clock-style duration, and a past timestamp
 * becomes a relative "ago" string built from string resources. Timestamps a week old or older fall
 * back to timeStamp2Date. A helper also reads a string value from the app manifest's meta-data.
 */
package com.ralrilor.app.feed.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralrilor.app.feed.sdk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    /**
     * duration is a count of seconds as a string. Null, empty or non-numeric input gives "". From
     * one hour up the pattern is HH:mm:ss, otherwise mm:ss, so "75" gives "01:15" and "3725" gives
     * "01:02:05".
     */
    public static String getFormateTime(String duration) {
        String time = "";
        String pattern;
        try {
            if (!EmptyUtils.isStrEmpty(duration)) {
                long second = Long.parseLong(duration);
                long dHourScend = second * 1000;
                if (dHourScend >= 1000 * 60 * 60) {
                    pattern = "HH:mm:ss";
                } else {
                    pattern = "mm:ss";
                }

                SimpleDateFormat format = new SimpleDateFormat(pattern);
                // The millisecond value is formatted as an instant after the epoch, so the zone is
                // pinned to UTC to keep the local offset out of the result. HH is hour of day, so
                // 90000 seconds gives 01:00:00.
                format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                time = format.format(dHourScend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * recordTime is epoch milliseconds. The thresholds are checked in order, and each message
     * shows whole units rounded down: a span of 150000 ms gives 2 minutes and 7200000 ms gives 2
     * hours. A future recordTime makes span negative and lands in the first branch.
     */
    @SuppressLint("StringFormatInvalid")
    public static String timeFormat(Context context, long recordTime) {
        long SECOND = 1000L;//计算的基数
        long MINUTE = 60 * SECOND;
        long HOUR = 60 * MINUTE;
        long DAY = 24 * HOUR;

        long now = System.currentTimeMillis();//得到毫秒数
        long span = now - recordTime;
        if (span < MINUTE) {
            return context.getResources().getString(R.string.nox_feed_seconds_ago);//在一分针内的都显示刚过去
        } else if (span < HOUR) { // 超过一分钟意味着是在描述分钟
            int numMinutes = (int) (span / MINUTE);
            return String.format(context.getResources().getString(R.string.nox_feed_minute_ago), numMinutes);
        } else if (span < DAY) {
            int numHours = (int) (span / HOUR);
            return String.format(context.getResources().getString(R.string.nox_feed_hours_ago), numHours);
        } else if (span < (DAY * 7)) {
            int numDays = (int) (span / DAY);
            return String.format(context.getResources().getString(R.string.nox_feed_days_ago), numDays);
        }
        // Seven days or more shows month, day, hour and minute in the default time zone.
        return timeStamp2Date(recordTime, "MM-dd HH:mm");
    }

    /**
     * The value goes straight into Date, so it is milliseconds. Negative input gives an empty
     * string, and an empty format falls back to the full date-time pattern.
     */
    private static String timeStamp2Date(long seconds, String format) {
        if (seconds < 0) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(new Date(seconds));
    }

    /**
     * Returns the manifest meta-data string for key, or null when there is no meta-data, the key
     * is absent, or the package lookup fails.
     */
    public static String getMetaData(Context context, String key) {
        String appkey = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appkey = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appkey;

    }
}
