package com.jalralin.collagemaker.advertisement.present;

import android.app.Activity;

/**
 * Stand-in for the ad SDK start-up: ad networks are not rebuilt, so there is nothing to start.
 */
public final class AdInitializer {

    public static void init(Activity activity) {
    }
}
