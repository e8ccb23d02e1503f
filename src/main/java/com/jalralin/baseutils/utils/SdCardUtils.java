package com.jalralin.baseutils.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

/**
 * External storage state and free space; the space getters without a path give MB.
 */
public final class SdCardUtils {
    private static final long MB = 1024 * 1024;

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the volume holding path has at least mb megabytes free.
     */
    public static boolean hasEnoughSpace(String path, long mb) {
        return getAvailableBytes(path) >= mb * MB;
    }

    public static long getAvailableBytes(String path) {
        return bytes(path, false);
    }

    public static long getTotalInternalSpace() {
        return bytes(Environment.getDataDirectory().getPath(), true) / MB;
    }

    public static long getTotalExternalSpace() {
        return bytes(Environment.getExternalStorageDirectory().getPath(), true) / MB;
    }

    public static long getFreeInternalSpace() {
        return bytes(Environment.getDataDirectory().getPath(), false) / MB;
    }

    public static long getFreeExternalSpace() {
        return bytes(Environment.getExternalStorageDirectory().getPath(), false) / MB;
    }

    /** Total or available bytes of the volume holding path; 0 when it cannot be read. */
    @SuppressWarnings("deprecation")
    private static long bytes(String path, boolean total) {
        try {
            StatFs stat = new StatFs(path);
            if (Build.VERSION.SDK_INT >= 18) {
                return total ? stat.getTotalBytes() : stat.getAvailableBytes();
            }
            return (long) (total ? stat.getBlockCount() : stat.getAvailableBlocks()) * stat.getBlockSize();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
