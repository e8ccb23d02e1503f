/*
 * Hides the free result screen's preview progress bar; 8 is View.GONE, so the bar also stops
 * taking layout space.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.common.ViewUtils;

final class HideProgressRunnable implements Runnable {

  final FreeResultActivity mActivity;

  HideProgressRunnable(FreeResultActivity activity) {
    this.mActivity = activity;
  }

  @Override
  public final void run() {
    ViewUtils.setVisibility(this.mActivity.mPreViewProgressbar, 8);
  }
}
