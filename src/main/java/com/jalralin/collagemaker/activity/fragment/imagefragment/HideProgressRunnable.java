/*
 * When run, hides the fragment's filterTipView, but skips this if the view or activity is null or
 * the activity is finishing, so a delayed run leaves a closing screen alone.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.view.View;

final class HideProgressRunnable implements Runnable {
  final ImageFilterFragment fragment;
  HideProgressRunnable(ImageFilterFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    if (fragment.filterTipView != null && fragment.activity != null && !fragment.activity.isFinishing()) {
      fragment.filterTipView.setVisibility(View.GONE);
    }
  }
}
