package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.widget.Toast;

/** Shows a toast with the message and the error name of the code; posted to the UI thread. */
final class ErrorToastRunnable implements Runnable {
    private final Activity activity;
    private final String message;
    private final int errorCode;

    ErrorToastRunnable(Activity activity, String message, int errorCode) {
        this.activity = activity;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message + " (" + AppUtils.getErrorName(errorCode) + ")", Toast.LENGTH_LONG).show();
    }
}
