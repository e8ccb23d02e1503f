/*
 * Once the thread's message queue goes idle, loads the store and refreshes the activity's store
 * view; returning false removes the handler after this single run.
 */
package com.jalralin.collagemaker.activity;

import android.os.MessageQueue;

import com.jalralin.collagemaker.store.StoreManager;

final class BaseIdleHandler implements MessageQueue.IdleHandler {

    final BaseMvpActivity activity;

    BaseIdleHandler(BaseMvpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean queueIdle() {
        StoreManager.getInstance().load();
        this.activity.refreshStore();
        return false;
    }
}
