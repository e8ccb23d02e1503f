package com.crash.report;

import android.util.Log;

/** Stand-in for a crash-reporting SDK (not rebuilt): logged exceptions go to the log. */
public class CrashReporter {
    public static void logException(Throwable throwable) {
        Log.w("CrashReporter", "logException", throwable);
    }
}
