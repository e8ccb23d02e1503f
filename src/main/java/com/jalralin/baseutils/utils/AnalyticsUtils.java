package com.jalralin.baseutils.utils;

import android.util.Log;

/**
 * Records user-action breadcrumbs such as "ImageEdit:Save".
 */
public final class AnalyticsUtils {

    public static void logEvent(String event) {
        Log.i("AnalyticsUtils", event);
    }
}
