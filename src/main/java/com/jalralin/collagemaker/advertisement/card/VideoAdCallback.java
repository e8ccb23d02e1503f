/*
 * Logs rewarded-video events under the VideoAdManager tag and ignores the placement ID. Only a
 * successful load has an effect: it calls onAdReady on the manager's current listener, if one is
 * set.
 */
package com.jalralin.collagemaker.advertisement.card;

import com.jalralin.baseutils.utils.LogUtils;

final class VideoAdCallback {
    final VideoAdManager manager;

    VideoAdCallback( final  VideoAdManager manager) {
        this.manager = manager;
    }
    
    public final void onRewardedVideoClosed(final String placementId) {
        LogUtils.info("VideoAdManager", "onRewardedVideoClosed");
    }
    
    public final void onRewardedVideoLoadSuccess(final String placementId) {
        LogUtils.info("VideoAdManager", "onRewardedVideoLoadSuccess");
        if(this.manager.videoAdListener != null) {
            this.manager.videoAdListener.onAdReady();
        }
    }
    
    public final void onRewardedVideoStarted(final String placementId) {
        LogUtils.info("VideoAdManager", "onRewardedVideoStarted");
    }
}
