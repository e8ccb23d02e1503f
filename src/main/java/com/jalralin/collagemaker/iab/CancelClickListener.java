/*
 * Dialog cancel handler that dismisses the dialog and then disposes the owning manager's billing
 * helper, unbinding its service.
 */
package com.jalralin.collagemaker.iab;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final IabManager owner;

    CancelClickListener(IabManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
        owner.dispose();
    }
}
