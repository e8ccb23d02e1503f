/*
 * Shows the current crop size as text such as "800X600" whenever it changes, then schedules
 * handler message 8197 one second later.
 */
package com.jalralin.collagemaker.activity;

import android.view.View;

import com.jalralin.collagemaker.activity.crop.CropSizeCallback;

final class CropSizeListener implements CropSizeCallback {

  final ImageCropActivity mActivity;

  CropSizeListener(ImageCropActivity activity) {
    this.mActivity = activity;
  }

  @Override
  public final void onSizeChanged(int width, int height) {
    this.mActivity.mCropSizeText.setText(width + "X" + height);
    this.mActivity.mCropSizeText.setVisibility(View.VISIBLE);
    // Removing any pending 8197 first restarts the one-second timer on every change, so only the
    // message from the last change in a burst is delivered.
    this.mActivity.mHandler.removeMessages(8197);
    this.mActivity.mHandler.sendEmptyMessageDelayed(8197, 1000L);
  }
}
