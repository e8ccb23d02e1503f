/*
 * Applies the seek bar's current progress to the presenter as a border scale. It works the same as
 * BatchEditSeekRetryTask: progress 75 becomes 0.75f.
 */
package com.jalralin.collagemaker.activity;

import com.jalralin.collagemaker.mvp.presenter.impl.BatchEditPresenter;

final class BatchEditSeekTask implements Runnable {
    final BatchEditActivity activity;

    BatchEditSeekTask(BatchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((BatchEditPresenter)this.activity.presenter).applyBorderScale(this.activity.mSeekBar.getProgress()/100.0f);
    }
}
