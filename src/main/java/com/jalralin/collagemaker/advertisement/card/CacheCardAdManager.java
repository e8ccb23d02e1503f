/*
 * A process-wide holder for an inflated native-ad card that can be moved into any host ViewGroup.
 * preloadCache inflates an invisible cache container from the main activity. showCached may
 * promote a non-empty pending container, then re-parents the cache into the host and slides it in.
 * detachCache frees the cache from its host so a later showCached can attach it elsewhere.
 * preloadCache and showCached proceed only while IabManager reports isRemoveAdsPurchased as true.
 */
package com.jalralin.collagemaker.advertisement.card;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.iab.IabManager;
import com.cc.promote.nativead.NativeAdViewProvider;
import com.photocollage.collagemaker.photoeditor.R;

public final class CacheCardAdManager {

    private static CacheCardAdManager instance;

    private ViewGroup cacheContainer;
    private ViewGroup pendingContainer;

    private Context context;

    private boolean adDisplayed;
    private long lastRefreshTime;
    private Handler handler;
    public CacheCardAdManager() {
        this.handler = new CacheCardHandler(this);
        new CacheCardAdListener(this);
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls share one object.
     */
    public static synchronized CacheCardAdManager getInstance() {
        if( CacheCardAdManager.instance == null) {
            CacheCardAdManager.instance = new CacheCardAdManager();
        }

        return CacheCardAdManager.instance;
    }
    
    public synchronized void preloadCache() {
        if(!IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased()) {
            return;
        }
        
        if( AppState.mainActivity != null) {
            // The activity is kept as the context, and NativeAdViewHolder inflates its layout with
            // it.
            this.context = ((Context)AppState.mainActivity);
            // Inflated without a parent so it can be added to whatever host showCached receives.
            this.cacheContainer = (ViewGroup)LayoutInflater.from(((Context)AppState.mainActivity)).inflate(R.layout.cache_card_native_ad_layout, null);
            this.cacheContainer.setVisibility(View.INVISIBLE);
        }
    }

    public boolean showCached( Context context, ViewGroup group) {
        if(!IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased()) {
            return false;
        }

        long now = System.currentTimeMillis();

        // swap in the pending ad at most once per minute
        if ( now - this.lastRefreshTime > 1*60*1000) {
            if ( this.pendingContainer != null) {
                if (this.pendingContainer.getChildCount() > 0) {
                    this.cacheContainer = this.pendingContainer;
                    this.pendingContainer = null;
                }
            }
            // The timestamp moves even when no swap happened, and an empty pending container stays
            // pending. lastRefreshTime starts at 0, so the first call passes the check.
            this.lastRefreshTime = now;
        }

        if ( this.cacheContainer != null
                && this.cacheContainer.getChildCount() > 0) {
            this.adDisplayed = true;
            // The host is emptied first so the card becomes its only child.
            group.removeAllViews();

            // A view can have only one parent and addView throws otherwise, so the cache is
            // detached from its previous host; this clears every child of that host.
            ViewGroup parent = ((ViewGroup)this.cacheContainer.getParent());
            if (parent != null) {
                parent.removeAllViews();
            }

            group.addView(this.cacheContainer);
            group.setVisibility(View.VISIBLE);
            this.cacheContainer.setVisibility(View.VISIBLE);
            group.setAlpha(0f);
            // The group starts transparent at four fifths of the display height, for example 1600
            // px on a 2000 px display, then animates translationY to 0 and alpha to 1 over 800 ms.
            group.setY(((float)(context.getResources().getDisplayMetrics().heightPixels * 4 / 5)));
            group.animate().setListener(new CacheCardAnimatorListener(this)).translationY(0f).alpha(1f).setDuration(800).start();
            return true;
        }

        return false;
    }

    public void detachCache(){

        if ( this.cacheContainer != null ) {
            ViewGroup parent = ((ViewGroup) this.cacheContainer.getParent());
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    public void onStart() {
    }
    
    public void onStop() {
    }

    /**
     * View provider whose getters look up children of one inflated native_ad_container_layout
     * root. The root starts GONE, and show makes it visible whatever adType is passed.
     */
    private final class NativeAdViewHolder extends NativeAdViewProvider {
        View adView = null;
        
        public NativeAdViewHolder() {
            // Depends on the context field, which only preloadCache assigns.
            adView = LayoutInflater.from(CacheCardAdManager.this.context).inflate(R.layout.native_ad_container_layout, null);
            adView.setVisibility(View.GONE);
        }

        public final ImageView getCoverImage() {
            return (ImageView)this.adView.findViewById(R.id.ad_cover_image);
        }

        public final ImageView getIcon() {
            return (ImageView)this.adView.findViewById(R.id.ad_icon);
        }

        public final TextView getTitle() {
            return (TextView)this.adView.findViewById(R.id.ad_title);
        }

        public final TextView getDesc() {
            return (TextView)this.adView.findViewById(R.id.ad_desc);
        }

        public final TextView getActionButton() {
            return (TextView)this.adView.findViewById(R.id.ad_action_button);
        }

        public final View getRootView() {
            return this.adView;
        }

        public final View getAdmobLayout() {
            return this.adView.findViewById(R.id.admob_native_layout);
        }

        public final View getFanLayout() {
            return this.adView.findViewById(R.id.fan_native_ad_layout);
        }

        public final boolean useCustomLayout(boolean customLayout) {
            return false;
        }

        public final View getSponsoredLabel(){
            return this.adView.findViewById(R.id.ad_sponsed);
        }

        public final void show(byte adType) {
            this.adView.setVisibility(View.VISIBLE);
        }
    }
}
