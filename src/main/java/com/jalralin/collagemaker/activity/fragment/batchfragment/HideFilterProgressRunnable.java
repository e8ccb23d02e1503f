/*
 * Hides the filter fragment's tip view when run. It does nothing if the view or activity is null
 * or the activity is finishing.
 */
package com.jalralin.collagemaker.activity.fragment.batchfragment;

final class HideFilterProgressRunnable implements Runnable {
    final BatchFilterFragment fragment;

    HideFilterProgressRunnable(BatchFilterFragment parent) {
        this.fragment = parent;
    }

    // java.lang.Runnable
    @Override
    public final void run() {
        if (this.fragment.filterTipView != null && this.fragment.activity != null && !this.fragment.activity.isFinishing()) {
            // 8 is View.GONE.
            this.fragment.filterTipView.setVisibility(8);
        }
    }
}
