package com.jalralin.collagemaker.photoproc.glitems;

import io.reactivex.functions.Action;

/** Every photo of the multi-fit save is written: reports success with the saved paths. */
final class MultiFitSaveCompleteHandler implements Action {
    final BatchPhotosManager batchManager;
    final BatchPhotosManager.BatchSaveListener listener;

    MultiFitSaveCompleteHandler(BatchPhotosManager parent, BatchPhotosManager.BatchSaveListener listener) {
        this.batchManager = parent;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onSaveFinished(0, batchManager.savedPaths);
        }
    }
}
