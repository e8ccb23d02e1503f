/*
 * Both callbacks finish the activity held by the given FunnyAdManager, so an ad ending and an ad
 * being cancelled close it the same way.
 */
package com.jalralin.collagemaker.advertisement;

final class AdFinishListener {
    final FunnyAdManager manager;
    AdFinishListener( final FunnyAdManager manager) {
        this.manager = manager;
    }
    
    public final void finishOnEnd() {
        this.manager.activity.finish();
    }
    
    public final void finishOnCancel() {
        this.manager.activity.finish();
    }
}
