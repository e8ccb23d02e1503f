package com.jalralin.collagemaker.photoproc.glitems;

import io.reactivex.functions.Consumer;

/** One photo of the multi-fit save is written: reports index + 1 of the item count. */
final class MultiFitSaveProgressHandler implements Consumer<Object> {
    final BatchPhotosManager batchManager;
    final BatchPhotosManager.BatchSaveListener listener;

    MultiFitSaveProgressHandler(BatchPhotosManager parent, BatchPhotosManager.BatchSaveListener listener) {
        this.batchManager = parent;
        this.listener = listener;
    }

    @Override
    public final void accept(Object index) {
        if (listener != null) {
            listener.onProgress((Integer) index + 1, GlItemUtils.getItemCount());
        }
    }
}
