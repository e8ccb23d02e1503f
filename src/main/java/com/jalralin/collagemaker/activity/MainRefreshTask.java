/*
 * Redraws only the item at adapter position 1 of the main list, and does nothing while the adapter
 * is still null.
 */
package com.jalralin.collagemaker.activity;

final class MainRefreshTask implements Runnable {
    final MainActivity activity;

    MainRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyItemChanged(1);
        }
    }
}
