/*
 * A click listener for a share dialog's fallback choice: it closes the dialog and opens the system
 * chooser for the prepared share intent.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.jalralin.collagemaker.appdata.AppState;

/** Dismisses the dialog and shares through any app, with request code 4 as in shareImage. */
final class ShareOtherListener implements View.OnClickListener {
    private final Activity activity;
    private final Intent intent;
    private final Dialog dialog;

    ShareOtherListener(Activity activity, Intent intent, Dialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        try {
            // A null title gives the chooser its default heading; the result comes back to the
            // activity under request code 4.
            activity.startActivityForResult(Intent.createChooser(intent, null), 4);
            // The flag is set only after the chooser has started, so a failed start leaves it
            // unchanged.
            AppState.isSharing = true;
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, the error is only printed; the dialog is already
            // closed.
            e.printStackTrace();
        }
    }
}
