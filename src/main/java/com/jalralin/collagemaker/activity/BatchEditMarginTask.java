/*
 * Places the new badge over the right edge of the emoji button's parent. It reads getRight and
 * getWidth, so it must run after those views are laid out.
 */
package com.jalralin.collagemaker.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

final class BatchEditMarginTask implements Runnable {

    final BatchEditActivity activity;

    BatchEditMarginTask(BatchEditActivity activity) {
        this.activity = activity;
    }

    // Centers the "new" badge on the right edge of the emoji button's parent
    @Override
    public final void run() {
        // Example: parent right edge 300 and badge width 40 give a margin of 280, so the badge's
        // center falls at x=300.
        int margin = ((View)this.activity.mBtnEmoji2.getParent()).getRight() - this.activity.mNewIcon.getWidth() / 2;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.activity.mNewIcon.getLayoutParams();
        // setMarginStart exists only from API 17, so leftMargin is set on every version for older
        // devices.
        if(Build.VERSION.SDK_INT >= 17) {
            layoutParams.setMarginStart(margin);
        }

        layoutParams.leftMargin = margin;
        this.activity.mNewIcon.setLayoutParams(layoutParams);
    }
}
