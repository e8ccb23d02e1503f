package com.jalralin.collagemaker.advertisement.interstitial;

/**
 * The places an interstitial or video ad is shown.
 */
public enum AdType {
    AD_TYPE_PHOTO_AFTER_SAVE,
    AD_TYPE_VIDEO_AFTER_SAVE,
    AD_TYPE_PHOTO_UNLOCK_STICKERS,
    AD_TYPE_VIDEO_UNLOCK_STICKERS,
    AD_TYPE_REMOVE_WATERMARK
}
