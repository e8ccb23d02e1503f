/*
 * Runs StoreManager.loadStoreData on its own thread, so the caller does not wait for the load.
 */
package com.jalralin.collagemaker.store;

final class StoreLoadThread extends Thread {

    final StoreManager manager;

    StoreLoadThread(StoreManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.loadStoreData();
    }
}
