/*
 * Runnable that places the fragment's new badge from the current view sizes, by setting its left
 * and start margins.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

final class AlignNewIconRunnable implements Runnable {
  final FreeBgListFragment fragment;

  AlignNewIconRunnable(FreeBgListFragment fragment) {
    this.fragment = fragment;
  }

  // Centers the "new" badge on the right edge of the second emoji button's container.
  @Override
  public final void run() {
    ViewGroup.MarginLayoutParams lp;
    // Example: a container whose right edge is 300 and a badge 40 wide give 280. A badge whose
    // width is still 0 lands at 300.
    int left = ((View)fragment.mBtnEmoji2.getParent()).getRight() - fragment.mNewIcon.getWidth() / 2;
    lp = (ViewGroup.MarginLayoutParams)fragment.mNewIcon.getLayoutParams();
    // setMarginStart exists only from API 17. leftMargin is set either way, so older releases get
    // the same offset.
    if (Build.VERSION.SDK_INT >= 17) {
      lp.setMarginStart(left);
    }
    lp.leftMargin = left;
    fragment.mNewIcon.setLayoutParams(lp);
  }
}
