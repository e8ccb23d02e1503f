/*
 * Reports the runtime's current, free and maximum heap in whole megabytes and logs all three at
 * info level.
 */
package com.jalralin.baseutils.utils;

import android.util.Log;

/**
 * Heap figures of this process in MB.
 */
public final class MemoryInfo {
    private static final long MB = 1024 * 1024;

    public static long getTotalMemory() {
        // Integer division truncates, so 1.9 MB reads as 1.
        return Runtime.getRuntime().totalMemory() / MB;
    }

    public static long getFreeMemory() {
        // This is the free space inside the heap allocated so far, not the room left up to the
        // maximum.
        return Runtime.getRuntime().freeMemory() / MB;
    }

    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / MB;
    }

    public static void print(String tag) {
        Log.i(tag, "Total Memory:" + getTotalMemory() + "M, Max Memory:" + getMaxMemory()
                + "M, Free Memory:" + getFreeMemory() + "M");
    }
}
