/*
 * Shows the loaded bitmap in the crop screen. A valid bitmap is handed to the crop view both for
 * display and for crop setup; then onBitmapLoaded runs and the progress view is hidden. An invalid
 * bitmap gets the same toast-and-exit handling as CropFailureRunnable.
 */
package com.jalralin.collagemaker.activity;

import com.photocollage.collagemaker.photoeditor.R;
import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.common.AppUtils;
import com.jalralin.collagemaker.common.BitmapUtils;

final class CropLoadRunnable implements Runnable {

  final CropLoadChecker mChecker;

  CropLoadRunnable(CropLoadChecker cropLoadChecker) {
    this.mChecker = cropLoadChecker;
  }

  @Override
  public final void run() {
    // The bitmap is validated here as well, so an invalid bitmap that isLoadFailed did not flag
    // still ends in the toast-and-exit path.
    if (BitmapUtils.isValid(this.mChecker.mActivity.mBitmap)) {
      this.mChecker.mActivity.mCropView.setImageBitmap(this.mChecker.mActivity.mBitmap);
      this.mChecker.mActivity.mCropView.initCropBitmap(this.mChecker.mActivity.mBitmap);
      LogUtils.log("ImageCropActivity", "Crop: load bitmap success");
      this.mChecker.mActivity.onBitmapLoaded();
      // The progress view is checked for null before it is hidden, and it is only hidden when it
      // is currently visible.
      if (this.mChecker.mActivity.mProgressView != null && this.mChecker.mActivity.mProgressView.getVisibility() == View.VISIBLE) {
        this.mChecker.mActivity.mProgressView.setVisibility(View.GONE);
      }
    } else {
      LogUtils.log("ImageCropActivity", "Crop: load bitmap failed");
      AppUtils.showToastOnUiThread(this.mChecker.mActivity,
          this.mChecker.mActivity.getString(R.string.image_invalid));
      this.mChecker.mActivity.exitCrop();
    }
  }
}
