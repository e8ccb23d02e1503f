package com.jalralin.collagemaker.advertisement;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the full-screen house ad of FunnyAdActivity: no ad network is rebuilt, so there is
 * never an ad to show and the page closes as when an ad is cancelled.
 */
public final class FunnyAdManager {
    final Activity activity;
    private final List<Object> ads = new ArrayList<>();

    public FunnyAdManager(Activity activity) {
        this.activity = activity;
    }

    static List<Object> getAdList(FunnyAdManager manager) {
        return manager.ads;
    }

    /** Would show the ad in container; with no ad to show, the page is closed. */
    public void attach(FrameLayout container) {
        new AdFinishListener(this).finishOnCancel();
    }

    /** True: no ad holds the back key. */
    public boolean dismiss() {
        return true;
    }
}
