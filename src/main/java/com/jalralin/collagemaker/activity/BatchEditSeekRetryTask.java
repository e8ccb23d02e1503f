/*
 * Reads the seek bar's progress when it runs and applies it as a border scale through the
 * presenter, so the latest position is used. Dividing by 100 turns progress 50 into 0.5f.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.mvp.presenter.impl.BatchEditPresenter;

final class BatchEditSeekRetryTask implements Runnable {
    final BatchEditActivity activity;

    BatchEditSeekRetryTask(BatchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((BatchEditPresenter)this.activity.presenter).applyBorderScale(this.activity.mSeekBar.getProgress()/100.0f);
    }
}
