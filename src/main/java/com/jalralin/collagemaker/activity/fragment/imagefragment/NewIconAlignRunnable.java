/*
 * Sets BackgroundFragment's mNewIcon start and left margins to the right coordinate of
 * mBtnEmoji2's parent minus half the icon's width, which centers the icon on that coordinate.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

final class NewIconAlignRunnable implements Runnable {
    final BackgroundFragment fragment;

    NewIconAlignRunnable(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Example: a parent right of 300 and an icon width of 40 give a margin of 280. Before
        // layout, both reads return 0.
        int left = ((View) this.fragment.mBtnEmoji2.getParent()).getRight() - (this.fragment.mNewIcon.getWidth() / 2);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.mNewIcon.getLayoutParams();
        // setMarginStart exists only from API 17, while leftMargin is set on every level.
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams.setMarginStart(left);
        }
        layoutParams.leftMargin = left;
        this.fragment.mNewIcon.setLayoutParams(layoutParams);
    }
}
