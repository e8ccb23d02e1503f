/*
 * Posted by CropLoadChecker when the image load is flagged as failed; it shows the invalid-image
 * toast on the UI thread and then leaves the crop screen through exitCrop.
 */
package com.jalralin.collagemaker.activity;

import com.photocollage.collagemaker.photoeditor.R;

import com.jalralin.collagemaker.common.AppUtils;

final class CropFailureRunnable implements Runnable {

  final CropLoadChecker mChecker;

  CropFailureRunnable(CropLoadChecker cropLoadChecker) {
    this.mChecker = cropLoadChecker;
  }

  @Override
  public final void run() {
    AppUtils.showToastOnUiThread(this.mChecker.mActivity,
        this.mChecker.mActivity.getString(R.string.image_invalid));
    this.mChecker.mActivity.exitCrop();
  }
}
