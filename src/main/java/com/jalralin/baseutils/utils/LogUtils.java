package com.jalralin.baseutils.utils;

import android.util.Log;

/**
 * Logging through android.util.Log: log is debug level, info, w and logError the others.
 */
public final class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    /**
     * Called before the log files are read. Log writes straight through, so nothing is held back.
     */
    public static void flush() {
    }
}
