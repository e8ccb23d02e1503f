/*
 * Delayed task that FreeFilterFragment posts on its tip view. It hides the tip only while that
 * view is set and the activity exists and is not finishing.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import android.view.View;

final class HideFilterTipRunnable implements Runnable {
    final FreeFilterFragment fragment;

    HideFilterTipRunnable(FreeFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.tipView != null && fragment.activity != null && !fragment.activity.isFinishing()) {
            fragment.tipView.setVisibility(View.GONE);
        }
    }
}
