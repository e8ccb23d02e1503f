/*
 * Tells whether a millisecond timestamp falls on today, in local time.
 */
package com.jalralin.baseutils.utils;

import android.text.format.DateUtils;

public final class TimeUtils {

    public static boolean isToday(long millis) {
        return DateUtils.isToday(millis);
    }
}
