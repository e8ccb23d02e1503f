/*
 * Static registry of interstitial ad slots keyed by AdType, shared with ListenerWrapper through
 * package-visible fields. preload records a slot after the purchase check and the per-type
 * InterstitialConfig check. show remaps some types; for a slot that is present and loaded, it
 * notifies the listener, marks adShown, removes the slot and stores the display time.
 * consumeAdShown reports adShown once and then clears it.
 */
package com.jalralin.collagemaker.advertisement.interstitial;

import android.content.Context;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.appdata.AppState;
import com.jalralin.collagemaker.iab.IabManager;

import java.util.HashMap;

public final class InterstitialAdManager {
    static boolean adShown = false;
    /**
     * Created lazily by preload, so show returns false until then. Values are null; only the
     * presence of a key matters.
     */
    static HashMap ads;
    static Runnable dismissCallback;

    static InterstitialAdListener listener;



    /**
     * Read-and-clear: after a true result, calls return false until adShown is set again.
     */
    public static boolean consumeAdShown() {
        if(InterstitialAdManager.adShown) {
            InterstitialAdManager.adShown = false;
            return true;
        }

        return false;
    }
    
    public static void setListener(InterstitialAdListener l) {
        InterstitialAdManager.listener = l;
    }

    public static void preload(Context context,AdType adType) {

        if(!IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased()) {
            return;
        }

        if ( ads == null){
            ads = new HashMap();
        }


        // Photo-after-save is gated by canShowPhotoAd, which skips the daily reset, and
        // video-after-save by canShowVideoAfterSave. Other types skip the configuration check.
        if( adType == AdType.AD_TYPE_PHOTO_AFTER_SAVE){
            if (!InterstitialConfig.canShowPhotoAd(context) ){
                LogUtils.info("InterstitialAdManager", "Does not need to load ad for AD_TYPE_PHOTO_AFTER_SAVE");
                return;
            }
        } else if ( adType == AdType.AD_TYPE_VIDEO_AFTER_SAVE){
            if (!InterstitialConfig.canShowVideoAfterSave(context) ){
                LogUtils.info("InterstitialAdManager", "Does not need to load ad for AD_TYPE_VIDEO_AFTER_SAVE");
                return;
            }
        }


        // A slot is recorded only while a main activity is present, and a type already in the map
        // is left as it is.
        if ( AppState.mainActivity != null && !ads.containsKey(adType) ) {
            ads.put(adType,null );
        }
    }

    public static boolean show(AdType adType,Context context) {
        if(!IabManager.getInstance(CollageMakerApplication.getAppContext()).isRemoveAdsPurchased()) {
            return false;
        }

        // A null context falls back to the application context for preference access.
        if ( context == null){
            context = CollageMakerApplication.getAppContext();
        }

        if ( ads != null){
            boolean needShow = false;
            // Photo sticker-unlock keeps its own type. Video sticker-unlock and watermark removal
            // look up the AD_TYPE_VIDEO_AFTER_SAVE slot, so show(AD_TYPE_REMOVE_WATERMARK, ctx)
            // checks that key.
            switch ( adType){
                case AD_TYPE_PHOTO_UNLOCK_STICKERS:
                    needShow = true;
                    break;
                case AD_TYPE_VIDEO_UNLOCK_STICKERS:
                case AD_TYPE_REMOVE_WATERMARK:
                    adType = AdType.AD_TYPE_VIDEO_AFTER_SAVE;
                    needShow = true;
                    break;
                default:
                    break;
            }

            // no interstitial ad is ever loaded, so nothing is shown
            boolean adLoaded = false;

            if ( ads.containsKey(adType) && adLoaded) {

                dismissCallback = null;

                if (dismissCallback != null) {
                    dismissCallback.run();
                    dismissCallback = null;
                }

                if (listener != null) {
                    listener.onAdClosed();
                }
                adShown = true;

                // Removing the slot means the next show of this type needs another preload.
                ads.remove(adType);

                {
                    long lastTime = AppPreferences.getPreferences(context).getLong("LastInterstitialAdDisplayTime", 0L);
                    long now = System.currentTimeMillis();
                    AppPreferences.getPreferences(context).edit().putLong("LastInterstitialAdDisplayTime", now).apply();
                }

                return true;
            }
        }

        return false;
    }

    public interface InterstitialAdListener {
        void onAdLoaded();
        void onAdClosed ();
    }
}
