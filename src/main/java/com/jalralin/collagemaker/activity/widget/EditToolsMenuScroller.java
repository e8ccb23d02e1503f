/*
 * Runnable that, when the owner's menu container is wider than the screen, starts the container
 * shifted by the overflow and animates it back to translation 0 over 800 ms, briefly revealing the
 * part that was off screen.
 */
package com.jalralin.collagemaker.activity.widget;

import android.os.Build;

import com.jalralin.baseutils.utils.ScreenUtils;

final class EditToolsMenuScroller implements Runnable {
    final EditToolsMenuLayout owner;

    EditToolsMenuScroller(EditToolsMenuLayout layout) {
        this.owner = layout;
    }

    @Override
    public final void run() {
        int overWidth = owner.menuContainer.getWidth() - ScreenUtils.getScreenWidth(owner.context);
        // Example: a 1200 px container on a 1080 px screen gives 120, so the animation starts at
        // −120 left-to-right or +120 right-to-left.
        if (overWidth > 0) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // 1 is the right-to-left layout direction
                if (owner.getResources().getConfiguration().getLayoutDirection() == 1) {
                    owner.menuContainer.setTranslationX(overWidth);
                } else {
                    owner.menuContainer.setTranslationX(-overWidth);
                }
            }else{
                owner.menuContainer.setTranslationX(-overWidth);
            }
            owner.menuContainer.animate().translationX(0).setDuration(800).start();
        }
    }
}
