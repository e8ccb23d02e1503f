/*
 * Implements the download callback with no actions, for downloads whose result, progress and
 * errors need no handling.
 */
package com.jalralin.collagemaker.store;

import com.jalralin.baseutils.utils.download.FileDownloader;

final class EmptyDownloadCallback implements FileDownloader.DownloadCallback {

    final StoreManager manager;

    EmptyDownloadCallback(StoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(Object result) {

    }

    @Override
    public final void onProgress(int progress) {

    }

    @Override
    public final void onError() {

    }
}
