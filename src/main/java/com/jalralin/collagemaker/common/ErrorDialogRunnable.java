/*
 * A Runnable that holds an error message and code; when run it logs the code's name with the
 * message, then shows an alert with an OK button.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalralin.baseutils.utils.LogUtils;

/** Shows an error dialog with the message, unless the activity is finishing. */
final class ErrorDialogRunnable implements Runnable {
    private final String message;
    private final Activity activity;
    private final int errorCode;

    ErrorDialogRunnable(String message, Activity activity, int errorCode) {
        this.message = message;
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // The log line is written even when the activity is finishing and no dialog appears.
        LogUtils.log("ErrorDialog", AppUtils.getErrorName(errorCode) + ": " + message);
        // Showing a dialog on a finishing activity can fail for lack of a window, so the dialog is
        // skipped.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
