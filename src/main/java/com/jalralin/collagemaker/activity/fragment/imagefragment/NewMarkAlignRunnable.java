/*
 * Places ImageCollageFragment's new-mark badge so that its center falls where the background
 * button's text ends, if that text is centered in its parent.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

final class NewMarkAlignRunnable implements Runnable {
    final ImageCollageFragment fragment;

    NewMarkAlignRunnable(ImageCollageFragment imageCollageFragment) {
        this.fragment = imageCollageFragment;
    }

    @Override
    public final void run() {
        Paint paint = this.fragment.mBtnBackground.getPaint();
        String charSequence = this.fragment.mBtnBackground.getText().toString();
        int measureText = (int) paint.measureText(charSequence);
        View view = (View) this.fragment.mBtnBackground.getParent();
        // The slack is the parent width minus the measured text width, clamped at 0, and half of
        // it is taken off the parent's right edge. Example: right 400, width 200, text 120 and
        // badge 30 give 400 - 40 - 15 = 345. Text wider than the parent centers the badge on that
        // right edge.
        int width = view.getWidth() - measureText;
        width = view.getRight() - (width > 0 ? width : 0) / 2;
        width -= this.fragment.mNewMarkBackground.getWidth() / 2;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.fragment.mNewMarkBackground.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 17) {
            layoutParams.setMarginStart(width);
        }
        layoutParams.leftMargin = width;
        this.fragment.mNewMarkBackground.setLayoutParams(layoutParams);
    }
}
