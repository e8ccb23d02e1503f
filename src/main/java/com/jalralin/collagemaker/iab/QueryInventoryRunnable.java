/*
 * Runs the helper's inventory query on whatever thread executes this, turns success or any
 * exception into an IabResult, and posts the listener call through the handler, so the listener
 * runs on the handler's thread.
 */
package com.jalralin.collagemaker.iab;

import android.os.Handler;

import java.util.List;

/**
 * Queries the inventory off the main thread and reports the result on the handler's thread.
 */
final class QueryInventoryRunnable implements Runnable {
    final IabHelper helper;
    final List<String> skus;
    final Handler handler;
    final IabHelper.OnQueryInventoryFinishedListener listener;

    QueryInventoryRunnable(IabHelper helper, List<String> skus, Handler handler,
                           IabHelper.OnQueryInventoryFinishedListener listener) {
        this.helper = helper;
        this.skus = skus;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Inventory inventory = null;
        IabResult result;
        try {
            inventory = helper.queryInventory(skus);
            result = new IabResult(0, "Inventory refresh successful.");
        } catch (Exception e) {
            // Any failure, including the IllegalStateException when setup is not done, gives a
            // non-zero response, so isSuccess is false and the inventory stays null.
            result = new IabResult(6, "Error refreshing inventory: " + e);
        }
        // The lambda can only capture effectively final locals.
        final Inventory found = inventory;
        final IabResult answer = result;
        handler.post(() -> listener.onQueryInventoryFinished(answer, found));
    }
}
