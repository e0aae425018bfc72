/*
 * Provides time helpers built on the system clock: epoch seconds, a local day index, a
 * locale-aware short date format and compact "ago"/duration strings. Nothing is cached, so every
 * call reads the clock or locale again.
 */
package com.zenvitec.buzzcore.utils;

import android.os.Build;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static int getCurrentTimestamp() {
        // Truncates to whole seconds and narrows the value to int.
        return (int) (getCurrentTimeMillis() / 1000);
    }

    public static int getLocalToday() {
        // Counts whole days since the epoch, shifted by the zone's raw offset, which excludes
        // daylight saving. For example, with +9h (32400 s), a timestamp of 54000 gives
        // 86400/86400, which is day 1.
        return (getCurrentTimestamp() + TimeZone.getDefault().getRawOffset() / 1000) / (60 * 60 * 24);
    }

    public static String getFormattedDate(Date date) {
        String format;

        // API 18 and above asks the platform for the locale's best "E d MMM" pattern. Older
        // versions fall back to the fixed patterns for Korea, Japan and the US.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            format = DateFormat.getBestDateTimePattern(Locale.getDefault(), "E d MMM");
        } else {
            Locale locale = Locale.getDefault();
            if (locale.equals(Locale.KOREA)) {
                format = "MMM d일 EEEE";
            } else if (locale.equals(Locale.JAPAN)) {
                format = "MMM d日 EEEE";
            } else if (locale.equals(Locale.US)) {
                format = "E, MMM d";
            } else {
                format = "E, d MMM";
            }
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    public static String getTimeIntervalFromNow(long milliseconds) {
        long nowMilliseconds = System.currentTimeMillis();
        String interval = null;
        // A time in the future gives a negative value and therefore returns "now". 5400 s gives
        // "1h", because larger units are floored.
        long sec = (nowMilliseconds - milliseconds) / 1000;
        if (sec < 60) { // 1 minute
            return "now";
        } else if (sec < 60 * 60) { // 60 minutes
            long min = sec / 60;
            interval = String.valueOf(min) + "m";
        } else if (sec < 60 * 60 * 24) { // 24 hours
            long hour = sec / 60 / 60;
            interval = String.valueOf(hour) + "h";
        } else if (sec < 60 * 60 * 24 * 7) { // 7 days
            long day = sec / 60 / 60 / 24;
            interval = String.valueOf(day) + "d";
        } else {
            long week = sec / 60 / 60 / 24 / 7;
            interval = String.valueOf(week) + "w";
        }
        return interval;
    }

    /**
     * Unlike getTimeIntervalFromNow, this shows two units. For example, 3700 s gives 61 minutes,
     * which becomes "1h 1m".
     */
    public static String getTimeIntervalFromSec(int sec) {
        String interval = null;
        if (sec < 60) { // 1 minute
            return "less than 1 min";
        } else if (sec < 60 * 60) { // 60 minutes
            int min = sec / 60;
            interval = String.valueOf(min) + "m";
        } else if (sec < (60 * 60 * 24)) { // 24 hours
            int min = sec / 60;
            int hour = min / 60;
            min = min % 60;
            interval = String.valueOf(hour) + "h " + String.valueOf(min) + "m";
        } else if (sec < 60 * 60 * 24 * 7) { // 7 days
            int hour = sec / 60 / 60;
            int day = hour / 24;
            hour = hour % 24;
            interval = String.valueOf(day) + "d " + String.valueOf(hour) + "h";
        } else {
            int day = sec / 60 / 60 / 24;
            int week = day / 7;
            day = day % 7;
            interval = String.valueOf(week) + "w " + String.valueOf(day) + "d";
        }
        return interval;
    }
}
