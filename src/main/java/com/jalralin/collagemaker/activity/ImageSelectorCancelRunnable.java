/*
 * Cancels the selector's pending load by flagging the presenter as cancelled and then closing the
 * loading dialog.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.imageedit.SelectorPresenter;

final class ImageSelectorCancelRunnable implements Runnable {
    final ImageSelectorActivity activity;

    ImageSelectorCancelRunnable(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((SelectorPresenter) activity.presenter).setCancelled(true);
        // Closed after the flag is set, so work finishing meanwhile already sees the cancellation.
        activity.dismissLoadingDialog();
    }
}
