/*
 * Decides whether an after-save interstitial may be shown by comparing a save counter in
 * AppPreferences against an interval from a per-type configuration. Until the first interstitial
 * is finished, the first interval applies; after that, the regular interval does. loadConfig
 * builds the configuration for one type from a JSON object under interstitialControl, or falls
 * back to disabled with both intervals set to 1. Only canShowPhotoAfterSave resets state, and it
 * does so when the last photo save date is not today.
 */
package com.jalralin.collagemaker.advertisement.interstitial;

import android.content.Context;
import android.text.TextUtils;

import com.jalralin.baseutils.utils.TimeUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;

import org.json.JSONObject;

public final class InterstitialConfig {
  private final static String KEY_INTERSTITIAL_CONTROL = "interstitialControl";

  private final static String KEY_PHOTO_INTERSTITIAL_ENABLED = "enablePhotoInterstitial";
  private final static String KEY_VIDEO_INTERSTITIAL_ENABLED = "enableVideoInterstitial";
  private final static String KEY_PHOTO_INTERSTITIAL_INTERVAL = "photoInterstitialInterval";
  private final static String KEY_VIDEO_INTERSTITIAL_INTERVAL = "videoInterstitialInterval";
  private final static String KEY_FIRST_PHOTO_INTERSTITIAL_INTERVAL = "firstPhotoInterstitialInterval";
  private final static String KEY_FIRST_VIDEO_INTERSTITIAL_INTERVAL = "firstVideoInterstitialInterval";

  /**
   * Only the fields for the adType passed to the constructor receive loaded values; the other type
   * keeps these defaults, so a photo config still has videoEnabled true.
   */
  private int adType = 0;
  private boolean videoEnabled = true;
  private boolean photoEnabled = true;
  private int videoInterval = 1;
  private int photoInterval = 1;
  private int firstVideoInterval = 1;
  private int firstPhotoInterval = 1;

  // adType 1 configures the video interstitial, adType 2 the photo interstitial
  private InterstitialConfig(int adType, boolean enabled, int interval, int firstInterval) {
    super();

    this.adType = adType;
    if ( adType == 1){
      this.videoEnabled = enabled;
      this.videoInterval = interval;
      firstVideoInterval = firstInterval;
    } else if ( adType == 2){
      this.photoEnabled = enabled;
      this.photoInterval = interval;
      firstPhotoInterval = firstInterval;
    }

  }

  private static InterstitialConfig loadConfig(Context context, int adType) {
    String jsonString = "";

    // With a non-empty string that holds interstitialControl, missing keys default to disabled and
    // intervals of 2. If that value is not an object, optJSONObject returns null, and the
    // resulting NullPointerException lands in the catch and then the fallback.
    if (!TextUtils.isEmpty(jsonString)) {
      try {
        final JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.has(KEY_INTERSTITIAL_CONTROL)) {
          final JSONObject object = jsonObject.optJSONObject(KEY_INTERSTITIAL_CONTROL);

          final boolean enabled = object.optBoolean(
                  (adType == 1 ) ? KEY_VIDEO_INTERSTITIAL_ENABLED : KEY_PHOTO_INTERSTITIAL_ENABLED, false);
          final int interval = object.optInt(
                  (adType == 1 ) ? KEY_VIDEO_INTERSTITIAL_INTERVAL : KEY_PHOTO_INTERSTITIAL_INTERVAL, 2);
          final int firstInterval = object.optInt(
                  (adType == 1 ) ? KEY_FIRST_VIDEO_INTERSTITIAL_INTERVAL : KEY_FIRST_PHOTO_INTERSTITIAL_INTERVAL, 2);

          return new InterstitialConfig(adType,enabled, interval,firstInterval);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Reached when the control key is absent or after any parse error.
    return new InterstitialConfig(adType,false, 1,1);
  }

  public static boolean canShowPhotoAfterSave( Context context){

    InterstitialConfig config = InterstitialConfig.loadConfig(context, 2);
    if ( config.photoEnabled) {
      long lastSavedDate = AppPreferences.getPreferences(context).getLong("LastPhotoSavedDate",-1L);
      // An unset date (-1), or one TimeUtils.isToday rejects, starts a new day: the date is
      // written synchronously with commit, the first-interstitial flag is cleared and the counter
      // is zeroed. This happens even when the method then returns false.
      if ((lastSavedDate == -1L)
              || !TimeUtils.isToday(lastSavedDate)) {
        long now = System.currentTimeMillis();
        AppPreferences.getPreferences(context).edit().putLong("LastPhotoSavedDate",now ).commit();
        AppPreferences.setFirstPhotoInterstitialFinished(context,false);
        AppPreferences.setPhotoSaveTimesSinceLastInterstitial(context,0);
      }

      int photoTimes = AppPreferences.getPhotoSaveTimesSinceLastInterstitial(context);

      boolean savedFirstPhoto = AppPreferences.isFirstPhotoInterstitialFinished(context);
      if ( !savedFirstPhoto){
        // The threshold is the interval minus one: firstPhotoInterval 3 returns true once the
        // counter reaches 2, and an interval of 1 accepts a counter of 0.
        return photoTimes >= config.firstPhotoInterval - 1;
      } else {
        return photoTimes >= config.photoInterval - 1;
      }
    }

    return false;
  }

  public static boolean canShowVideoAfterSave( Context context){

    InterstitialConfig config = InterstitialConfig.loadConfig(context, 1);

    if ( config.videoEnabled) {
      // Reads the preference keys directly and, unlike the photo check, does not reset them by
      // date here.
      int videoTimes = AppPreferences.getPreferences(context).getInt("VideoSaveTimesSinceLastInterstitial",0);

      boolean savedFirstPhoto = AppPreferences.getPreferences(context).getBoolean("isFirstVideoInterstitialFinished",false);
      if ( !savedFirstPhoto){
        return videoTimes >= config.firstVideoInterval - 1;
      } else {
        return videoTimes >= config.videoInterval - 1;
      }
    }

    return false;
  }

  public static boolean canShowPhotoAd( Context context){

    // Same test as canShowPhotoAfterSave without the daily reset; InterstitialAdManager.preload
    // uses it for photo slots.
    InterstitialConfig config = InterstitialConfig.loadConfig(context, 2);
    if ( config.photoEnabled) {
      int photoTimes = AppPreferences.getPhotoSaveTimesSinceLastInterstitial(context);
      boolean savedFirstPhoto = AppPreferences.isFirstPhotoInterstitialFinished(context);
      if ( !savedFirstPhoto){
        return photoTimes >= config.firstPhotoInterval - 1;
      } else {
        return photoTimes >= config.photoInterval - 1;
      }


    }

    return false;
  }

}
