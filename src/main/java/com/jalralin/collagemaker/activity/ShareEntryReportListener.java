package com.jalralin.collagemaker.activity;

import android.view.View;

/**
 * Like the plain click, but also passes the report and subject values, each replaced by an empty
 * string when missing.
 */
final class ShareEntryReportListener implements android.view.View.OnClickListener {
    final ShareEntryEditActivity$1 activity;

    ShareEntryReportListener(ShareEntryEditActivity$1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShareEntryEditActivity.access$1700(this.activity.editActivity, this.activity.message != null ? this.activity.message.toString() : "", ShareEntryEditActivity$1.getValue("report") == null ? "" : ShareEntryEditActivity$1.getValue("report"), ShareEntryEditActivity$1.getValue("subject") == null ? "" : ShareEntryEditActivity$1.getValue("subject"));
    }
}
