package com.jalralin.collagemaker.activity;

import android.supports.v7.appcompat.R;

import com.jalralin.collagemaker.common.AppUtils;

final class CropFailureRunnable implements Runnable {

  final CropLoadChecker mChecker;

  CropFailureRunnable(CropLoadChecker cropLoadChecker) {
    this.mChecker = cropLoadChecker;
  }

  @Override
  public final void run() {
    // Shows the error toast before leaving the crop screen.
    AppUtils.showToastOnUiThread(this.mChecker.mActivity,
        this.mChecker.mActivity.getString(R.style.TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse));
    this.mChecker.mActivity.exitCrop();
  }
}
