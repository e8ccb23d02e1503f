package com.jalralin.collagemaker.photoproc.glitems;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** Start of the multi-fit save: clears the paths of an earlier save. */
final class MultiFitSaveStartHandler implements Consumer<Disposable> {
    final BatchPhotosManager batchManager;

    MultiFitSaveStartHandler(BatchPhotosManager parent) {
        this.batchManager = parent;
    }

    @Override
    public final void accept(Disposable disposable) {
        batchManager.savedPaths.clear();
    }
}
