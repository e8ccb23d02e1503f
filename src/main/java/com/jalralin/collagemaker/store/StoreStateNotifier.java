/*
 * Dispatches download events for StoreManager. Each callback first checks whether it is running on
 * the looper of the manager's handler. If not, it posts code 17, 18, 19 or 20 with the same
 * arguments and returns, and StoreMessageHandler hands the message to manager.downloadNotifier on
 * that looper. On the looper, it updates downloadProgress, records the finish time and local item
 * order, and passes the event to every non-null registered listener.
 */
package com.jalralin.collagemaker.store;

import android.os.Looper;
import com.photocollage.collagemaker.photoeditor.R;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.store.model.StoreItem;

import java.util.ArrayList;
import java.util.Collections;

final class StoreStateNotifier implements StoreManager.StoreDownloadListener {

    final StoreManager manager;

    StoreStateNotifier(StoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDownloadStarted(String productId) {
        // Off-looper calls only post a message, so downloadProgress, localItems and listener calls
        // are touched from the handler's thread alone.
        if(Looper.myLooper() != manager.handler.getLooper()) {
            manager.handler.obtainMessage(
                    17,
                    productId).sendToTarget();
        } else {
            // In downloadProgress, an entry holds 0 at start and the latest percent while running.
            // It is removed on finish and set to -1 after a failure.
            manager.downloadProgress.put(productId, 0);
            for (StoreManager.StoreDownloadListener
                    listener : new ArrayList<>(manager.downloadListeners)) {
                if (listener != null) {
                    listener.onDownloadStarted(productId);
                }
            }
        }
    }

    @Override
    public final void onDownloadProgress(String productId, int progress) {
        if(Looper.myLooper() != manager.handler.getLooper()) {
            // Progress goes in arg1, with 0 as an unused arg2, and the product id goes in obj.
            manager.handler.obtainMessage(
                    18,
                    progress, 0, productId).sendToTarget();
        } else {
            manager.downloadProgress.put(productId, progress);
            for (StoreManager.StoreDownloadListener
                    listener : new ArrayList<>(manager.downloadListeners)) {
                if (listener != null) {
                    listener.onDownloadProgress(productId, progress);
                }
            }
        }
    }

    @Override
    public final void onDownloadFinished(String productId) {
        if(Looper.myLooper() != manager.handler.getLooper()) {
            manager.handler.obtainMessage(
                    19,
                    productId).sendToTarget();
        } else {
            manager.downloadProgress.remove(productId);
            // The finish time is saved under "dTime_" + productId and also set on the matching
            // item below.
            long dTime = System.currentTimeMillis();
            AppPreferences.getPreferences(
                    CollageMakerApplication
                            .getAppContext())
                    .edit().putLong(
                    "dTime_"
                            + productId, (dTime)).apply();
            boolean havent = true;
            // Only the first item with a matching packageName is updated.
            for (StoreItem item : manager.localItems) {
                if (TextUtils.equals(item.packageName,
                        productId)) {
                    havent = false;
                    item.downloadTime = dTime;
                    break;
                }
            }
            // Not yet a local item: move it over from the store list
            if (havent) {
                for (StoreItem item : manager.storeItems) {
                    if (TextUtils.equals(item.packageName,
                            productId)) {
                        manager.localItems.add(0, item);
                        item.downloadTime = dTime;
                        break;
                    }
                }
            }
            // Collections.sort is stable, so an item just inserted at index 0 stays ahead of
            // others that share its localOrder.
            Collections.sort(manager.localItems, new ItemTimeComparator(this));
            for (StoreManager.StoreDownloadListener s : new ArrayList<>(manager.downloadListeners)) {
                if (s != null) {
                    s.onDownloadFinished(productId);
                }
            }
        }
    }

    @Override
    public final void onDownloadFailed(String productId) {
        if(Looper.myLooper() != manager.handler.getLooper()) {
            manager.handler.obtainMessage(
                    20,
                    productId).sendToTarget();
        } else {
            // A value of -1 marks failure and cannot be confused with any 0–100 progress value.
            manager.downloadProgress.put(productId, -1);
            for (StoreManager.StoreDownloadListener           s : new ArrayList<>(manager.downloadListeners)) {
                if (s != null) {
                    s.onDownloadFailed(productId);
                }
            }

            // The toast appears once per failure, after the listeners run, and always on the
            // handler's looper.
            Toast.makeText(
                    CollageMakerApplication
                            .getAppContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

}
