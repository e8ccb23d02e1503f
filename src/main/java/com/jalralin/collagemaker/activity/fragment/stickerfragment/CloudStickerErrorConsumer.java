/*
 * Error callback for the load started by CloudStickerFragment.loadData: it logs the reported
 * throwable under the fragment's tag and leaves the panel's views unchanged.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import io.reactivex.functions.Consumer;

import com.jalralin.baseutils.utils.LogUtils;

final class CloudStickerErrorConsumer implements Consumer {

    final CloudStickerFragment fragment;

    CloudStickerErrorConsumer(CloudStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        LogUtils.logError(CloudStickerFragment.TAG, "构建云端贴纸模型抛出异常", (Throwable) object);
    }
}
