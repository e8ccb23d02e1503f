package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import io.reactivex.functions.Action;

import com.jalralin.baseutils.utils.LogUtils;

/**
 * Ends the load of a cloud sticker pack: the models are built and shown by then.
 */
final class CloudStickerCompleteAction implements Action {

    CloudStickerCompleteAction(CloudStickerFragment fragment) {
    }

    @Override
    public final void run() {
        LogUtils.info(CloudStickerFragment.TAG, "loadData complete");
    }
}
