/*
 * Drives one item download and reports to StoreManager's download notifier. With autoDownload the
 * first result is already final. Otherwise the first download's result makes this same callback
 * start a second download from downloadUrl into the same target file, and only that second result
 * leads to unzipping into finalFile. Progress from both stages is folded into one 0–100 scale.
 */
package com.jalralin.collagemaker.store;

import com.jalralin.baseutils.utils.ZipUtils;
import com.jalralin.baseutils.utils.download.FileDownloader;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.common.AnalyticsTracker;

import java.io.File;

final class DownloadTaskCallback implements FileDownloader.DownloadCallback {

    final StoreManager manager;
    final File targetFile;
    final File finalFile;
    final String packageName;
    final boolean autoDownload;
    private boolean extracting;
    private long startTime;
    final String downloadUrl;

    DownloadTaskCallback(StoreManager manager, boolean autoDownload,
                         String packageName, File file, File finalFile, String downloadUrl) {
        this.manager = manager;
        this.autoDownload = autoDownload;
        this.packageName = packageName;
        this.targetFile = file;
        this.finalFile = finalFile;
        this.downloadUrl = downloadUrl;
        // extracting marks the final stage. Auto downloads start there, so they have a single
        // stage.
        this.extracting = autoDownload;
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public final void onResult(Object result) {
        if(extracting) {
            AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "DownloadStutas", "Success");
            // The success event is sent before unzipping, so it is logged even when the archive is
            // missing or fails to extract.
            if(targetFile.exists() && ZipUtils.unzip(targetFile, finalFile)) {
                manager.downloadNotifier.onDownloadFinished(packageName);
            } else {
                manager.downloadNotifier.onDownloadFailed(packageName);
            }
        } else {
            // First stage done: run the second download into the same target file
            extracting = true;
            // run() is called directly, so the second download goes on the thread that delivered
            // the first result. Its callbacks return to this object with extracting now true.
            new FileDownloader(downloadUrl, targetFile.getAbsolutePath(), DownloadTaskCallback.this).run();
        }
    }

    @Override
    public final void onProgress(int progress) {
        if(autoDownload) {
            manager.downloadNotifier.onDownloadProgress(packageName, progress);
        } else {
            if(extracting) {
                // A non-auto download gives the first stage 0–20 and the second stage 20–100. A
                // second-stage progress of 50 reports 20 + 40 = 60, while a first-stage 50 reports
                // 10.
                manager.downloadNotifier.onDownloadProgress(packageName,
                        (int) (20 + progress * 0.8));
            } else {
                manager.downloadNotifier.onDownloadProgress(packageName, (int) (progress * 0.2));
            }
        }
    }

    @Override
    public final void onError() {
        // A failure in either stage reports the same package as failed.
        manager.downloadNotifier.onDownloadFailed(packageName);
    }
}
