package com.jalralin.collagemaker.advertisement.card;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cached card ad's timer: ad networks are not rebuilt, so no message is sent.
 */
final class CacheCardHandler extends Handler {
    final CacheCardAdManager manager;

    CacheCardHandler(CacheCardAdManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }
}
