package com.jalralin.collagemaker.activity;

/**
 * Selects layout number index on the edit layout view when run. The index is fixed when this
 * runnable is created.
 */
final class ImageEditLayoutRunnable implements Runnable {
    final ImageEditActivity activity;
    final int index;

    ImageEditLayoutRunnable(ImageEditActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // The view may already be unbound when this runs delayed
        if (activity.mEditLayoutView != null) {
            activity.mEditLayoutView.setPage(index);
        }
    }
}
