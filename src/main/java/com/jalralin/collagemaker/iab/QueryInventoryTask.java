/*
 * Runnable posted after a successful setup that starts the inventory query for the setup's SKU
 * list. It checks that the helper is set up and marks an async operation as started. It then runs
 * QueryInventoryRunnable on a new thread, giving it a handler bound to the current thread and the
 * manager's shared inventory listener.
 */
package com.jalralin.collagemaker.iab;

import android.os.Handler;

import java.util.List;

final class QueryInventoryTask implements Runnable {
    final SetupCallback setupCallback;

    QueryInventoryTask(SetupCallback setupCallback) {
        this.setupCallback = setupCallback;
    }

    @Override
    public final void run() {
        if (null != setupCallback.owner.helper) {
            try {
                IabHelper iabHelper = setupCallback.owner.helper;
                List skus = setupCallback.skus;
                IabHelper.OnQueryInventoryFinishedListener listener = setupCallback.owner.inventoryListener;
                Handler handler = new Handler();
                iabHelper.checkSetupDone("queryInventory");
                iabHelper.startAsyncOperation("refresh inventory");
                // The query runs on a background thread
                new Thread(new QueryInventoryRunnable(iabHelper, skus, handler, listener)).start();
            } catch (Exception e) {
                // A failure before the thread starts disposes the helper and reports false to the
                // init listener, since no query result will follow.
                e.printStackTrace();
                setupCallback.owner.dispose();
                if (null != setupCallback.owner.initListener) {
                    setupCallback.owner.initListener.onInitResult(false);
                }
            }
        }
    }
}
