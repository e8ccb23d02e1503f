/*
 * Runs once the free-layout menu can be measured: the first time it overflows the screen it plays
 * a one-time slide-in hint, and once that hint has played it scrolls the activity's free menu back
 * to its start.
 */
package com.jalralin.collagemaker.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.jalralin.baseutils.utils.ScreenUtils;

final class FreeMenuSlideRunnable implements Runnable {
    final ImageFreeActivity activity;
    final ViewGroup menuView;

    FreeMenuSlideRunnable(ImageFreeActivity activity, ViewGroup menuView) {
        this.activity = activity;
        this.menuView = menuView;
    }

    @Override
    public final void run() {
        // The overflow past the screen, plus a 24dp margin. For example, a 1300px menu on a 1080px
        // screen with 24dp at 72px gives 1300 - 1080 + 72 = 292.
        int translationX = menuView.getWidth() - ScreenUtils.getScreenWidth(activity) + ScreenUtils.dp2px(activity, 24.0f);
        if (!activity.mFreeMenuHintShown) {
            // Menu is wider than the screen: start shifted and slide it back into place
            if (translationX > 0) {
                // The flag is set only when there is overflow, so a menu that fits leaves the hint
                // pending and each run does nothing.
                activity.mFreeMenuHintShown = true;
                // On API 17 and up, right-to-left layouts start shifted right; every other case
                // starts shifted left.
                if (Build.VERSION.SDK_INT > 16) {
                    if (activity.getResources().getConfiguration().getLayoutDirection() == View
                            .LAYOUT_DIRECTION_RTL) {
                        menuView.setTranslationX(translationX);
                    } else {
                        menuView.setTranslationX(-translationX);
                    }
                } else {
                    menuView.setTranslationX(-translationX);
                }
                menuView.animate().translationX(0).setDuration(800).start();
            }
            return;
        }
        ((HorizontalScrollView)activity.mFreeMenu).smoothScrollTo(0, 0);
    }
}
