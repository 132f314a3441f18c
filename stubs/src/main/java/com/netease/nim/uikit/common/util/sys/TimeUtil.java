// Stand-in for the NIM UIKit's time formatting, with the formats the app's screens compare and show.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** "HH:mm" for today, else "MM-dd HH:mm" this year and "yyyy-MM-dd HH:mm" before; abbreviate drops the time of other days. */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        if (sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm", milliseconds);
        }
        String day = sameYear ? "MM-dd" : "yyyy-MM-dd";
        return format(abbreviate ? day : day + " HH:mm", milliseconds);
    }

    /** "yyyy-MM" */
    public static String getMonthTime(long milliseconds) {
        return format("yyyy-MM", milliseconds);
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getAllTime(long milliseconds) {
        return format("yyyy-MM-dd HH:mm:ss", milliseconds);
    }

    /** "MM-dd HH:mm" */
    public static String getMDTime(long milliseconds) {
        return format("MM-dd HH:mm", milliseconds);
    }

    /** The current year, e.g. "2024". */
    public static String getYear3Time() {
        return format("yyyy", System.currentTimeMillis());
    }

    /** The current month without padding, e.g. "3". */
    public static String getMonth3Time() {
        return format("M", System.currentTimeMillis());
    }

    private static String format(String pattern, long milliseconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }
}
