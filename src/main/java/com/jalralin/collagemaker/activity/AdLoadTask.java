package com.jalralin.collagemaker.activity;

import android.os.Looper;

/**
 * Stand-in for the card ad load (ad networks are not rebuilt): no ad comes, so the ad screen
 * closes, on the UI thread.
 */
final class AdLoadTask implements Runnable {
    final AnimationAdActivity activity;

    AdLoadTask(AnimationAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(this);
        } else {
            activity.destroyAd();
        }
    }
}
