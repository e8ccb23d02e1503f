/*
 * Measures how far the collage menu is wider than the screen. On the first run with a positive
 * offset it plays an 800 ms slide-in from that offset. After the slide has played, later runs
 * instead smooth-scroll the horizontal menu to 0 in left-to-right layouts, or to the offset in
 * right-to-left layouts.
 */
package com.jalralin.collagemaker.activity;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.jalralin.baseutils.utils.ScreenUtils;

final class CollageMenuScrollRunnable implements Runnable {

  final ViewGroup invisibleCollageMenu;
  final ImageEditActivity mActivity;

  CollageMenuScrollRunnable(ImageEditActivity activity, ViewGroup collageMenu) {
    this.mActivity = activity;
    this.invisibleCollageMenu = collageMenu;
  }

  @Override
  public final void run() {
    int widthOffset =
        this.invisibleCollageMenu.getWidth() - ScreenUtils.getScreenWidth(this.mActivity);
    // Example: a 1200 px menu on a 1080 px screen, with 24 dp equal to 72 px, gives 120 + 72 =
    // 192. A value of zero or less skips the slide.
    int heightOffset = widthOffset
        + ScreenUtils.dp2px(this.mActivity, 24.0F);
    // Once this sets mHasAnimatedMenu on the activity, later runs take the scroll branch instead
    // of replaying the slide.
    if (!this.mActivity.mHasAnimatedMenu) {
      if (heightOffset > 0) {
        this.mActivity.mHasAnimatedMenu = true;
        // Slide the menu in from the side the content overflows to
        this.invisibleCollageMenu
            .setTranslationX(ScreenUtils.isRtl(this.mActivity) ? heightOffset : -heightOffset);
        this.invisibleCollageMenu.animate().translationX(0.0F).setDuration(800L).start();
      }

    } else {
      ((HorizontalScrollView) this.mActivity.mCollageMenu)
          .smoothScrollTo(ScreenUtils.isRtl(this.mActivity) ? heightOffset : 0, 0);
    }
  }
}
