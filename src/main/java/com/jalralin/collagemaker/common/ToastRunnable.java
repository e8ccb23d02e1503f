/*
 * A Runnable that shows a short toast with a fixed message in an activity when run.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.widget.Toast;

/** Shows a toast; posted to the UI thread. */
final class ToastRunnable implements Runnable {
    private final Activity activity;
    private final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // LENGTH_SHORT, unlike the long toast of ErrorToastRunnable.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
