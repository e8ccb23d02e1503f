/*
 * Hides the main activity's progress view through ViewUtils; MainShowProgressTask makes the same
 * view visible again.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.common.ViewUtils;

final class MainHideProgressTask implements Runnable {
    final MainActivity activity;
    MainHideProgressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewUtils.setVisible(this.activity.mProgressView, false);
    }
}
