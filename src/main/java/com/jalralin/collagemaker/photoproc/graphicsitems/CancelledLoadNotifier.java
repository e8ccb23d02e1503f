package com.jalralin.collagemaker.photoproc.graphicsitems;

/**
 * Posted to the UI thread when a grid load was cancelled: the load listener still hears that the
 * load ended, so its progress UI is released.
 */
final class CancelledLoadNotifier implements Runnable {
    private final PhotoGridManager.LoadGridTask task;
    private final boolean completed;

    CancelledLoadNotifier(PhotoGridManager.LoadGridTask task, boolean completed) {
        this.task = task;
        this.completed = completed;
    }

    @Override
    public void run() {
        PhotoGridManager.LoadListener listener = task.listener;
        if (listener != null) {
            if (completed) {
                listener.onProgress(100);
            }
            listener.onLoadComplete();
        }
    }
}
