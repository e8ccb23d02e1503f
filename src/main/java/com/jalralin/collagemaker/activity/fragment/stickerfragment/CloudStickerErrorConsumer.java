package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import b.b.d.d_2;

import com.jalralin.baseutils.utils.LogUtils;

/**
 * Logs the throwable raised while the models were built, and leaves the views unchanged.
 */
final class CloudStickerErrorConsumer implements d_2 {

    final CloudStickerFragment fragment;

    CloudStickerErrorConsumer(CloudStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(Object object) {
        LogUtils.e(CloudStickerFragment.TAG, "构建云端贴纸模型抛出异常", (Throwable) object);
    }
}
