/*
 * When the dialog is dismissed, opens the editor with the wrapper's message as text ("" if null)
 * and two empty arguments.
 */
package com.jalralin.collagemaker.activity;

import android.content.DialogInterface;

final class ShareEntryDismissListener implements android.content.DialogInterface.OnDismissListener {
    final ShareEntryErrorWrapper activity;

    ShareEntryDismissListener(ShareEntryErrorWrapper activity) {
        this.activity= activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.editActivity.openEditor(this.activity.message != null ? this.activity.message.toString() : "", "", "");
    }
}
