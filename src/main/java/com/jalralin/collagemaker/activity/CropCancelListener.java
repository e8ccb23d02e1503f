/*
 * Click handler that makes the crop activity leave cropping through exitCrop and then writes a
 * tester log entry for the tap.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;

final class CropCancelListener implements View.OnClickListener {

  final ImageCropActivity mActivity;

  CropCancelListener(ImageCropActivity imageCropActivity) {
    this.mActivity = imageCropActivity;
  }

  @Override
  public final void onClick(View view) {
    this.mActivity.exitCrop();
    LogUtils.log("TesterLog-Crop", "点击取消Crop按钮");
  }
}
