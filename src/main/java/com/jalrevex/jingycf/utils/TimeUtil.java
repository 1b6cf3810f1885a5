/*
 * Formats a second count as hours, minutes and seconds, with a day prefix only when at least a day
 * is left.
 */
package com.jalrevex.jingycf.utils;

import java.util.Locale;

/**
 * Countdown text from a number of seconds, e.g. 90061 -> "1天01:01:01", 61 -> "00:01:01".
 */
public class TimeUtil {

    public static String formatTime(long seconds) {
        long days = seconds / 86400;
        // Whole days are removed first, so hours stay below 24; 90061 leaves 3661, which gives 1
        // hour.
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天" + time : time;
    }
}
