/*
 * Click handler that asks the crop activity to apply the crop and then writes a tester log entry
 * for the tap.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.baseutils.utils.LogUtils;

final class CropApplyListener implements View.OnClickListener {

  final ImageCropActivity mActivity;

  CropApplyListener(ImageCropActivity imageCropActivity) {
    this.mActivity = imageCropActivity;
  }

  @Override
  public final void onClick(View view) {
    this.mActivity.applyCrop();
    LogUtils.log("TesterLog-Crop", "点击应用Crop按钮");
  }
}
