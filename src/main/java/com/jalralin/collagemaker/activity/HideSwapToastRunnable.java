/*
 * Hides the image edit activity's swap toast view by passing false to ViewUtils.setVisible
 * whenever this runnable is run.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.common.ViewUtils;

final class HideSwapToastRunnable implements Runnable {

  final ImageEditActivity mActivity;

  HideSwapToastRunnable(ImageEditActivity activity) {
    this.mActivity = activity;
  }

  @Override
  public final void run() {
    ViewUtils.setVisible(this.mActivity.mSwapToastView, false);
  }
}
