package com.jalralin.collagemaker.activity;

import android.content.DialogInterface;

/**
 * Android dismisses a dialog after cancelling it, so this call can follow the one in
 * ShareEntryCancelListener.
 */
final class ShareEntryDismissListener implements android.content.DialogInterface.OnDismissListener {
    final ShareEntryEditActivity$1 activity;

    ShareEntryDismissListener(ShareEntryEditActivity$1 activity) {
        this.activity= activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ShareEntryEditActivity.access$1700(this.activity.editActivity, this.activity.message != null ? this.activity.message.toString() : "", "", "");
    }
}
