package com.jalralin.collagemaker.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog takes the same path as a plain click, with a null message sent as empty.
 */
final class ShareEntryCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ShareEntryEditActivity$1 activity;

    ShareEntryCancelListener(ShareEntryEditActivity$1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ShareEntryEditActivity.access$1700(this.activity.editActivity, this.activity.message != null ? this.activity.message.toString() : "", "", "");
    }
}
