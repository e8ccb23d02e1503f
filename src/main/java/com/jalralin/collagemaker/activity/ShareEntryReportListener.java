/*
 * On click, opens the editor with the wrapper's message and the "report" and "subject" arguments.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

final class ShareEntryReportListener implements android.view.View.OnClickListener {
    final ShareEntryErrorWrapper activity;

    ShareEntryReportListener(ShareEntryErrorWrapper activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any null value becomes "", and getArg is called twice for each key.
        this.activity.editActivity.openEditor(this.activity.message != null ? this.activity.message.toString() : "", ShareEntryErrorWrapper.getArg("report") == null ? "" : ShareEntryErrorWrapper.getArg("report"), ShareEntryErrorWrapper.getArg("subject") == null ? "" : ShareEntryErrorWrapper.getArg("subject"));
    }
}
