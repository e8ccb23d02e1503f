package com.rateus.lib;

import android.app.Activity;

import com.rateus.lib.callback.RateUsCallback;

/** Stand-in for a rating SDK's dialog (not rebuilt): it shows nothing, so the user cancels. */
public class RateUsDialog {
    private final String trackingId;

    public RateUsDialog(String trackingId) {
        this.trackingId = trackingId;
    }

    public void show(Activity activity, RateUsCallback callback) {
        callback.onCancel();
    }
}
