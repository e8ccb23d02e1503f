package com.jalralin.baseutils.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Drops repeated clicks that come too quickly.
 */
public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500L;
    private static final Map<String, Long> lastClickTimes = new HashMap<>();

    /**
     * False when the same tag was allowed less than 500 ms ago; otherwise records this click.
     */
    public static synchronized boolean isClickAllowed(String tag) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(tag);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return false;
        }
        lastClickTimes.put(tag, now);
        return true;
    }
}
