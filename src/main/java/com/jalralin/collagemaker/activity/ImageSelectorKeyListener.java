/*
 * Key listener for the selector's loading dialog that turns the back key into a load cancellation
 * while the dialog is visible.
 */
package com.jalralin.collagemaker.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jalralin.collagemaker.imageedit.SelectorPresenter;

final class ImageSelectorKeyListener implements DialogInterface.OnKeyListener {
    final ImageSelectorActivity activity;

    ImageSelectorKeyListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back while the loading dialog is showing cancels the loading
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.mLoadingDialog != null && activity.mLoadingDialog.isShowing()) {
            ((SelectorPresenter) activity.presenter).setCancelled(true);
            // Mirrors ImageSelectorCancelRunnable: the presenter is flagged first, then the dialog
            // is dismissed.
            activity.dismissLoadingDialog();
        }
        // Returning false leaves the key unconsumed, so the dialog still handles back in its usual
        // way.
        return false;
    }
}
