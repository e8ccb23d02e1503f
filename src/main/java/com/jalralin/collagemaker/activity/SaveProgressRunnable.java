/*
 * Moves the save progress bar and its percent label forward to mProgress.
 */
package com.jalralin.collagemaker.activity;

final class SaveProgressRunnable implements Runnable {

  final FreeResultActivity mActivity;
  final int mProgress;

  SaveProgressRunnable(FreeResultActivity activity, int progress) {
    this.mActivity = activity;
    this.mProgress = progress;
  }

  @Override
  public final void run() {
    // A value that is not above the current progress is ignored, so updates that arrive out of
    // order never move the bar back. Example: with the bar at 40, 35 does nothing, while 55 sets
    // the bar to 55 and the label to "55%".
    if (this.mProgress > this.mActivity.mSaveProgressBar.getProgress()) {
      this.mActivity.mSaveProgressBar.setProgress((float) this.mProgress);
      this.mActivity.mSaveCompleteTV.setText(this.mProgress + "%");
    }

  }
}
