/*
 * Posts, delays and cancels Runnables on one Handler bound to the main looper, so the tasks run on
 * the UI thread whichever thread calls.
 */
package com.jalralin.baseutils.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the UI thread.
 */
public final class DelayUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public static void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
