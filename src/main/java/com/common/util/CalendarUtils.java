package com.common.util;

import java.util.Locale;

public class CalendarUtils {

    /**
     * A span of time as hours:minutes:seconds, e.g. 3725000 ms -> "01:02:05" (negative -> "00:00:00").
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
