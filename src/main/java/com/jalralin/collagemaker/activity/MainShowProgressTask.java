/*
 * Makes the main activity's progress view visible through ViewUtils; MainHideProgressTask hides it
 * again.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.common.ViewUtils;

final class MainShowProgressTask implements Runnable {

    final MainActivity activity;
    MainShowProgressTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ViewUtils.setVisible(this.activity.mProgressView, true);
    }
}
