/*
 * Relays ad events for one AdType into InterstitialAdManager's static state. notifyClosed runs the
 * dismiss callback once and clears it, calls the listener's onAdClosed, and sets adShown for
 * consumeAdShown. notifyLoaded forwards onAdLoaded, and removeAd drops this type's slot when the
 * map exists.
 */
package com.jalralin.collagemaker.advertisement.interstitial;

final class ListenerWrapper {
    final AdType adType;
    ListenerWrapper( final AdType adType) {
        this.adType = adType;
    }
    
    public final void notifyClosed() {
        if( InterstitialAdManager.dismissCallback != null) {
            InterstitialAdManager.dismissCallback.run();
            InterstitialAdManager.dismissCallback = null;
        }

        if(InterstitialAdManager.listener != null) {
            InterstitialAdManager.listener.onAdClosed();
        }

        InterstitialAdManager.adShown = true;
    }
    
    public final void notifyIdle() {
    }
    
    public final void notifyLoaded() {
        if ( InterstitialAdManager.listener != null) {
            InterstitialAdManager.listener.onAdLoaded();
        }
    }
    
    public final void removeAd() {
        if( InterstitialAdManager.ads != null) {
            InterstitialAdManager.ads.remove(this.adType);
        }
    }
}
