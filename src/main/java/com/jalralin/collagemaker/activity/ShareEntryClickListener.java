/*
 * On click, opens the editor with the wrapper's message ("" if null) and empty second and third
 * arguments.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

final class ShareEntryClickListener implements android.view.View.OnClickListener {
    final ShareEntryErrorWrapper activity;

    ShareEntryClickListener(ShareEntryErrorWrapper activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.editActivity.openEditor(this.activity.message != null ? this.activity.message.toString() : "", "", "");
    }
}
