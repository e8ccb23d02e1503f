/*
 * Times code for debugging: start stores the elapsed-realtime clock in one static field, and log
 * prints the milliseconds since then, or since boot if start was never called.
 */
package com.jalralin.baseutils.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * Debug timing: log prints the milliseconds since the last start.
 */
public final class TimeProfiler {
    private static final TimeProfiler instance = new TimeProfiler();
    private static long startTime;

    public static TimeProfiler getInstance() {
        return instance;
    }

    public static void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public static void log(String label) {
        Log.d("TimeProfiler", label + ": " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
