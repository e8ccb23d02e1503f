/*
 * Lazily created singleton that tracks rewarded-video display state. requestShow sets pendingShow
 * only when canShowVideo allows it. resumePending later consumes that flag and passes the activity
 * to markActivityReady, which latches activityResumed. The listener field is package-visible so
 * VideoAdCallback can notify it.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.app.Activity;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.iab.IabManager;

public final class VideoAdManager {

    private static VideoAdManager instance;
    VideoAdListener videoAdListener;
    /**
     * Starts at 0. reset sets it to 1, and access$1700 stores any value and returns it for use
     * inside an expression.
     */
    private int state;
    private boolean activityResumed = false;
    private boolean pendingShow = false;

    static int access$1700(final VideoAdManager manager, final int state) {
        manager.state = state;
        return state;
    }
    
    public static VideoAdManager getInstance() {
        if( VideoAdManager.instance == null) {
            VideoAdManager.instance = new VideoAdManager();
        }
        
        return VideoAdManager.instance;
    }
    
    public final void setListener( final VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public final int getState() {
        return this.state;
    }

    public final void reset() {
        this.state = 1;
    }
    
    public final void markActivityReady( final Activity activity) {
        // Requires a non-null activity and isRemoveAdsPurchased. Once activityResumed is true,
        // nothing in this class sets it back to false.
        if(activity != null && (IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased() && !this.activityResumed)) {
            this.activityResumed = true;
        }
    }

    public final void requestShow() {
        if(VideoAdManager.canShowVideo()) {
            this.pendingShow = true;
        }
    }
    
    public static boolean canShowVideo() {
        if(!IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased()) {
            return false;
        } else {
            return false;
        }
    }

    public final void resumePending( Activity activity) {
        if(this.pendingShow) {
            // Cleared before markActivityReady, so a second resumePending does nothing until
            // requestShow sets the flag again.
            this.pendingShow = false;
            this.markActivityReady(activity);
        }
    }

    public interface VideoAdListener {
        void onAdStateChanged(boolean arg);
        void onAdReady();
    }
}
