package com.jalralin.collagemaker.activity;

import android.view.View;

/**
 * Sends the message with empty report and subject; a null message is sent as an empty string.
 */
final class ShareEntryClickListener implements android.view.View.OnClickListener {
    final ShareEntryEditActivity$1 activity;

    ShareEntryClickListener(ShareEntryEditActivity$1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShareEntryEditActivity.access$1700(this.activity.editActivity, this.activity.message != null ? this.activity.message.toString() : "", "", "");
    }
}
