/*
 * Sends analytics events to the single tracking id that getTrackingId returns. Its sendHit returns
 * early when AppPreferences.isNoGa reports analytics off. Otherwise it logs the tracking id with
 * category/action/label through LogUtils and creates the singleton on first use.
 * sendEventAfterClear differs from sendEvent only by calling AppPreferences.isNewUser first.
 */
package com.jalralin.collagemaker.common;

import android.content.Context;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;

import java.util.HashMap;

public final class SecondaryTracker {

  private static SecondaryTracker instance = null;
  private HashMap<String, String> hitParams = new HashMap();
  private SecondaryTracker() {
  }

  public static String getTrackingId() {
    return "UA-00000000-1";
  }

  public static void sendEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    sendHit(getTrackingId(), context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  public static void sendEventAfterClear(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    AppPreferences.isNewUser(context);
    sendHit(getTrackingId(), context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  private static void sendHit(final String trackingId, Context context,
      final String eventCategory,
      final String eventAction, final String eventLabel, final Long eventValue) {
    if (AppPreferences.isNoGa(context)) return;

    LogUtils.info(trackingId, eventCategory + "/" + eventAction + "/" + eventLabel);
    // Creation happens here, after the NoGA check, so the instance is never built while analytics
    // is off.
    if (instance == null) {
      instance = new SecondaryTracker();
    }
    if (instance != null) {
    }
  }
}
