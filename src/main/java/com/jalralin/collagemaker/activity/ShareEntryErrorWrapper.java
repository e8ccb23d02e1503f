package com.jalralin.collagemaker.activity;

import android.content.DialogInterface;
import android.view.View;

import com.jalralin.collagemaker.activity.fragment.utils.FragmentFactory;

/**
 * Callbacks of ShareEntryEditActivity's error dialog: report, not now, cancel and dismiss all go
 * on to the editor with the shared image (message).
 */
final class ShareEntryErrorWrapper extends FragmentFactory.AbsViewClickWrapper {
    final ShareEntryEditActivity editActivity;
    final Object message;

    ShareEntryErrorWrapper(ShareEntryEditActivity editActivity, Object message) {
        this.editActivity = editActivity;
        this.message = message;
    }

    @Override
    public DialogInterface.OnCancelListener getOnCancelListener() {
        return new ShareEntryCancelListener(this);
    }

    @Override
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return new ShareEntryDismissListener(this);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return new ShareEntryReportListener(this);
    }

    @Override
    public View.OnClickListener getOnLongClickListener() {
        return new ShareEntryClickListener(this);
    }
}
