/*
 * Reacts to video ad events for sticker unlocking, in the same way the interstitial listener does.
 * A ready video is shown only if the manager can show video and the fragment's handler still has
 * message 4 queued. In that case message 4 is removed, the source is reported, the ad is requested
 * and message 5 is sent. A state change with a completed view unlocks the sticker and starts its
 * download; otherwise message 3 is sent.
 */
package com.jalralin.collagemaker.activity.fragment.commonfragment;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.advertisement.card.VideoAdManager;
import com.jalralin.collagemaker.common.AnalyticsTracker;
import com.jalralin.collagemaker.store.StoreManager;

final class UnLockStickerVideoAdListener implements VideoAdManager.VideoAdListener {
  final UnLockStickerFragment fragment;

  UnLockStickerVideoAdListener(UnLockStickerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAdReady() {
    LogUtils.log(fragment.tag, "onVideoAdLoaded");
    // The queued message 4 acts as the gate. Once it is no longer queued, a video that becomes
    // ready late is not shown.
    if (VideoAdManager.getInstance().canShowVideo() && (fragment.handler != null) && fragment.handler
        .hasMessages(4)) {
      fragment.handler.removeMessages(4);
      AnalyticsTracker.sendFlowEvent(CollageMakerApplication.getAppContext(), "Store", "UnlockStatus", "Video");
      fragment.adShowing = true;
      VideoAdManager.getInstance().requestShow();
      fragment.handler.sendEmptyMessage(5);
    }
  }

  @Override
  public final void onAdStateChanged(boolean isCompletedView) {
    LogUtils.log(fragment.tag, "onVideoAdColsed isCompletedView = " + isCompletedView);
    if (isCompletedView) {
      fragment.unlocked = true;
      LogUtils.log(fragment.tag, "VideoAdColsed begin download");
      StoreManager.getInstance().download(fragment.stickerBean);
    } else if (fragment.handler != null) {
      fragment.handler.sendEmptyMessage(3);
    }
  }
}
