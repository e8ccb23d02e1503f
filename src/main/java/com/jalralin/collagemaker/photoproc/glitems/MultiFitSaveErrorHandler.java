/*
 * Receives the error from the multi-fit save stream and reports it to the listener. It calls
 * onError with the message first, then onSaveFinished with the exception's code for a
 * ResultErrorException or 260 otherwise, along with the paths saved before the failure.
 */
package com.jalralin.collagemaker.photoproc.glitems;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.ResultErrorException;

final class MultiFitSaveErrorHandler implements io.reactivex.functions.Consumer {
    final BatchPhotosManager batchManager;
    final BatchPhotosManager.BatchSaveListener listener;

    MultiFitSaveErrorHandler(BatchPhotosManager parent, BatchPhotosManager.BatchSaveListener listener) {
        this.batchManager = parent;
        this.listener = listener;
    }

    @Override
    public final void accept(Object throwable) {
        Throwable th = (Throwable) throwable;
        // A null listener or throwable ends here, so neither callback fires.
        if (listener == null || th == null) {
            return;
        }
        LogUtils.log("BatchPhotosManager", "save multi fit photos occur error:" + th);
        listener.onError(th.getMessage());
        if (th instanceof ResultErrorException) {
            ResultErrorException resultErrorException = (ResultErrorException) th;
            listener.onSaveFinished(resultErrorException.getErrCode(), batchManager.savedPaths);
        } else {
            listener.onSaveFinished(260, batchManager.savedPaths);
        }
    }
}
