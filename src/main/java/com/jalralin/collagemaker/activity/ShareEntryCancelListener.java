/*
 * When the dialog is cancelled, opens the editor with the wrapper's message as text ("" if null)
 * and empty second and third arguments.
 */
package com.jalralin.collagemaker.activity;

import android.content.DialogInterface;

final class ShareEntryCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ShareEntryErrorWrapper activity;

    ShareEntryCancelListener(ShareEntryErrorWrapper activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.activity.editActivity.openEditor(this.activity.message != null ? this.activity.message.toString() : "", "", "");
    }
}
