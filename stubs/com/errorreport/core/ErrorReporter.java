package com.errorreport.core;

import android.util.Log;

/** Stand-in for an error-reporting SDK (not rebuilt): reported errors go to the log. */
public class ErrorReporter {
    public static void report(Throwable throwable) {
        Log.w("ErrorReporter", "report", throwable);
    }
}
