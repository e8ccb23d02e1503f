/*
 * Runs the multi-fit save loop when the stream is subscribed. For each item index,
 * PhotoSaver.saveImage renders and writes to a fresh export path. Each success emits the index,
 * records the path in the manager's savedPaths and asks for a media scan of the file. A nonzero
 * result throws ResultErrorException with that code, ending the stream with an error.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import android.app.Activity;

import io.reactivex.ObservableOnSubscribe;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.collagemaker.activity.ResultErrorException;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.common.ExportPaths;
import com.jalralin.collagemaker.common.SecondaryTracker;

final class MultiFitSaveTask implements ObservableOnSubscribe<Integer> {
    final BatchPhotosManager manager;
    final Activity activity;
    final PhotoSaver saver;

    MultiFitSaveTask(BatchPhotosManager parent, Activity activity, PhotoSaver saver) {
        this.manager = parent;
        this.activity = activity;
        this.saver = saver;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Integer> emitter) throws ResultErrorException {
        for (int i = 0; i < GlItemUtils.getItemCount(); i++) {
            // When AppState.isSessionActive() returns true the method returns without calling
            // onComplete, so neither the completion nor the error handler runs.
            if (AppState.isSessionActive()) {
                return;
            }
            String path = ExportPaths.getImageSavePath(activity);
            int result = PhotoSaver.saveImage(activity, i, path);
            LogUtils.log("BatchPhotosManager", "save " + i + " ImageItem, result " + result);
            if (result != 0) {
                SecondaryTracker.sendEventAfterClear(activity, "MultiFit", "Save", "Result/Failed");
                throw new ResultErrorException(result, "MultiFit save failed:");
            }
            SecondaryTracker.sendEventAfterClear(activity, "MultiFit", "Save", "Result/Success");
            emitter.onNext(i);
            manager.savedPaths.add(path);
            ImageUtils.scanFile(activity, path);
        }
        emitter.onComplete();
    }
}
