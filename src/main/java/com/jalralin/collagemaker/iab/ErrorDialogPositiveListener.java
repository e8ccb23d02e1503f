/*
 * Handles a click on the dialog's button by dismissing that dialog, whichever button id arrives.
 */
package com.jalralin.collagemaker.iab;

import android.content.DialogInterface;

/**
 * Closes the "already owned" dialog.
 */
final class ErrorDialogPositiveListener implements DialogInterface.OnClickListener {
    final IabManager owner;

    ErrorDialogPositiveListener(IabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
