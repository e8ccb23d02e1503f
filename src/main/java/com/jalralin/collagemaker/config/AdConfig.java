package com.jalralin.collagemaker.config;

import android.content.Context;

/**
 * Stand-in: ad networks are not rebuilt in this build, so ads are never enabled and no ad is
 * shown.
 */
public final class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return false;
    }
}
