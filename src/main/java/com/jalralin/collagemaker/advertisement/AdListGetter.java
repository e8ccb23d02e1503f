package com.jalralin.collagemaker.advertisement;

import java.util.List;

/**
 * Wraps a FunnyAdManager and returns the raw List that FunnyAdManager.getAdList gives for it.
 */
final class AdListGetter {
    final FunnyAdManager manager;
    AdListGetter( final FunnyAdManager manager) {
        this.manager = manager;
    }
    
    public final List getAds() {
        return FunnyAdManager.getAdList(this.manager);
    }
}
