/*
 * Applies one save-progress value to the result screen's bar and percentage label, typically
 * posted to the UI thread.
 */
package com.jalralin.collagemaker.activity;

final class ImageResultSaveProgressRunnable implements Runnable {
    final ImageResultActivity activity;
    final int progress;

    ImageResultSaveProgressRunnable(ImageResultActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Only move the save progress forward
        if (progress > activity.mSaveProgressBar.getProgress()) {
            activity.mSaveProgressBar.setProgress(progress);
            // For example, 40 over a bar at 25 shows "40%", while a later 30 leaves both the bar
            // and the label unchanged.
            activity.mSaveCompleteTV.setText(progress + "%");
        }
    }
}
