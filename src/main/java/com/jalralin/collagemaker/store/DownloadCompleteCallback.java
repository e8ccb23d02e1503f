/*
 * Finishes a store-data refresh. When the download yields a path, the file is moved to the store
 * file location, the refresh time is recorded and StoreManager is asked to apply the update. Any
 * exception posts message 32 so that StoreMessageHandler can tell the update listener. Both
 * success and error clear the manager's updating flag, so another refresh can start.
 */
package com.jalralin.collagemaker.store;

import android.content.Context;

import com.jalralin.baseutils.utils.download.FileDownloader;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.crash.report.CrashReporter;

import java.io.File;

final class DownloadCompleteCallback implements FileDownloader.DownloadCallback {

    final StoreManager manager;

    DownloadCompleteCallback(StoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object result) {
        // The result is taken as the path of the downloaded temporary file. A null result skips
        // the update, but the flag below is still cleared.
        String path = (String) result;
        if (path != null) {
            try {
                File tempFile = new File(path);
                tempFile.renameTo(StoreManager.getStoreFile());
                Context context = CollageMakerApplication
                        .getAppContext();
                // The refresh time is saved under "lastUpdateStoreTime" before applyStoreUpdate
                // runs, so it is recorded even if applying then throws.
                long time = System.currentTimeMillis();
                AppPreferences.getPreferences(context).edit()
                        .putLong("lastUpdateStoreTime", time)
                        .apply();
                manager.applyStoreUpdate();
            } catch (Exception e) {
                CrashReporter.logException(e);
                e.printStackTrace();
                manager.handler.sendEmptyMessage(
                        32);
            }
        }
        // This runs after success, after a caught exception and for a null path, so the flag never
        // stays set once a result arrives.
        manager.updating.set(false);
    }

    @Override
    public final void onProgress(int progress) {

    }

    @Override
    public final void onError() {
        manager.updating.set(false);
        manager.handler.sendEmptyMessage(
                32);
    }
}
