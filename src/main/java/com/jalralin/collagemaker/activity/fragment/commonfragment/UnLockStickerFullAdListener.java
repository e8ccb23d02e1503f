/*
 * Reacts to interstitial ad events for sticker unlocking. An ad that loads is acted on only while
 * the fragment's handler still has message 4 queued and the ad manager agrees to show it. In that
 * case the fragment is flagged as showing an ad, the unlock source is reported, message 4 is
 * removed and message 5 is sent. When the ad closes, the sticker is marked unlocked and its
 * download starts.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.advertisement.interstitial.AdType;
import com.jalralin.collagemaker.advertisement.interstitial.InterstitialAdManager;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.store.StoreManager;

final class UnLockStickerFullAdListener implements InterstitialAdManager.InterstitialAdListener {
  final UnLockStickerFragment fragment;

  UnLockStickerFullAdListener(UnLockStickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAdLoaded() {
    LogUtils.log(fragment.tag, "onFullAdLoaded");
    if ((fragment.handler != null) && fragment.handler.hasMessages(4) && InterstitialAdManager.show(
        AdType.AD_TYPE_PHOTO_UNLOCK_STICKERS, null)) {
      fragment.adShowing = true;
      AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "UnlockStatus", "InterstitialAd");
      fragment.handler.removeMessages(4);
      fragment.handler.sendEmptyMessage(5);
    }
  }

  @Override
  public final void onAdClosed() {
    fragment.unlocked = true;
    LogUtils.log(fragment.tag, "FullAdColsed begin download");
    StoreManager.getInstance().download(fragment.stickerBean);
  }
}
