package com.jalralin.collagemaker.advertisement.card;

/**
 * Stand-in for the cached card's native-ad load listener: ad networks are not rebuilt, so no ad
 * loads and nothing registers it.
 */
final class CacheCardAdListener {
    final CacheCardAdManager manager;

    CacheCardAdListener(CacheCardAdManager manager) {
        this.manager = manager;
    }
}
