/*
 * Posts either the failure runnable or the display runnable to the crop activity's handler,
 * depending on isLoadFailed. Nothing is posted once the activity is destroyed.
 */
package com.jalralin.collagemaker.activity;

final class CropLoadChecker implements Runnable {

  final ImageCropActivity mActivity;

  CropLoadChecker(ImageCropActivity imageCropActivity) {
    this.mActivity = imageCropActivity;
  }

  @Override
  public final void run() {
    if (!this.mActivity.mIsDestroyed && this.mActivity.isLoadFailed()) {
      this.mActivity.mHandler.post(new CropFailureRunnable(this));
    } else if (!this.mActivity.mIsDestroyed) {
      this.mActivity.mHandler.post(new CropLoadRunnable(this));
    }
  }
}
