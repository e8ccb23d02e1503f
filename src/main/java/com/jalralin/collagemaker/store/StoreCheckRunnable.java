/*
 * Reloads store data when either the local list or the store list is empty, then asks StoreManager
 * to drop expired items in every case.
 */
package com.jalralin.collagemaker.store;

final class StoreCheckRunnable implements Runnable {

    final StoreManager manager;

    StoreCheckRunnable(StoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        boolean needLocal = manager.localItems.isEmpty();
        boolean needPurchase = manager.storeItems.isEmpty();
        if (needLocal || needPurchase) {
            manager.loadStoreData();
        }
        manager.removeExpireItem();
    }
}
