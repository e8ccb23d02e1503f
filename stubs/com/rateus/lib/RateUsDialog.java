package com.rateus.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.rateus.lib.callback.RateUsCallback;

/**
 * Stand-in for a rating SDK's dialog (the SDK is not rebuilt): a plain dialog with the choices
 * rate, send feedback and cancel that calls the callback of the one the user taps (back cancels
 * too). Rate first opens the app's store page, in the browser when no store app is there.
 */
public class RateUsDialog {
    private final String trackingId;

    public RateUsDialog(String trackingId) {
        this.trackingId = trackingId;
    }

    public void show(Activity activity, RateUsCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()))
                .setPositiveButton("Rate", (dialog, which) -> {
                    String page = "details?id=" + activity.getPackageName();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + page)));
                    }
                    callback.onRateUs();
                })
                .setNeutralButton("Send feedback", (dialog, which) -> callback.onSendFeedback())
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
