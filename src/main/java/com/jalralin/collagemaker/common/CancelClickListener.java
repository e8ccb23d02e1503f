/*
 * A click listener that holds one dialog; any view it is set on closes that dialog when tapped.
 */
package com.jalralin.collagemaker.common;

import android.app.Dialog;
import android.view.View;

/** Dismisses the dialog. */
final class CancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
