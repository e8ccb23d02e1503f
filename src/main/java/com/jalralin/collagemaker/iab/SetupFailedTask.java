package com.jalralin.collagemaker.iab;

/**
 * Tells the init listener that billing setup or the inventory query failed.
 */
final class SetupFailedTask implements Runnable {
    final SetupCallback callback;

    SetupFailedTask(SetupCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback.owner.initListener != null) {
            callback.owner.initListener.onInitResult(false);
        }
    }
}
