/*
 * Forwards throwables from save, crop-open and long-press-swap failures to
 * AnalyticsTracker.logException. Each is tagged with a fixed name, and every call passes false as
 * the final flag.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.AnalyticsTracker;

public final class ExceptionEvents extends AnalyticsBase {
    public static void reportSaveImageException(Throwable th) {
        logException("SaveImageException", th);
    }

    public static void reportOpenCropException(Throwable th) {
        logException("OpenCropException", th);
    }

    public static void reportLongPressSwapException(Throwable th) {
        logException("LongPressSwapException", th);
    }

    private static void logException(String str, Throwable th) {
        AnalyticsTracker.logException(context, str, th, false);
    }
}
