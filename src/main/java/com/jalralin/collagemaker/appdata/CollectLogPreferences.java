/*
 * Writes the log-collection flag into the "videoservice" store in multi-process mode, with a
 * synchronous commit.
 */
package com.jalralin.collagemaker.appdata;

import android.content.Context;

public final class CollectLogPreferences {
    public static void setCollectLog(Context context, boolean collectlog) {
        context.getSharedPreferences("videoservice", Context.MODE_MULTI_PROCESS)
                .edit()
                .putBoolean("collectlog", collectlog)
                .commit();
    }
}
