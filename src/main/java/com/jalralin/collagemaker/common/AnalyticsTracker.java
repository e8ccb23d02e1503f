/*
 * Routes analytics calls to fixed tracking ids through two private helpers: sendHit for events and
 * sendScreenHit for screen views. Each helper returns early when AppPreferences.isNoGa reports
 * analytics off. Otherwise it writes the tracking id and the hit text to LogUtils, then checks the
 * lazily created singleton and the API level. The public methods differ only in the tracking id
 * they pass, and some call AppPreferences.isNewUser first. All members are static and share the
 * single instance field.
 */
package com.jalralin.collagemaker.common;

import android.content.Context;
import android.os.Build;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;

import java.util.HashMap;

public final class AnalyticsTracker {

  /**
   * Created on the first getInstance call and kept for the life of the process, since no method
   * clears it.
   */
  private static AnalyticsTracker instance = null;

  HashMap<String, String> pendingHits = new HashMap<String, String>();

  private AnalyticsTracker() {

  }

  /**
   * True on API level 5 and newer; sendHit, sendScreenHit and logException each require it
   * together with a non-null instance.
   */
  private static boolean isSdkSupported() {
    return Build.VERSION.SDK_INT >= 5;
  }

  public static void sendCommonEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    // Common and rare events share one tracking id, and every event method here passes
    // Long.MAX_VALUE as the value.
    sendHit("UA-00000000-2", context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  public static void sendRareEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    sendHit("UA-00000000-2", context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  public static void sendAlertEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    // Alert, flow, save, error and image events all use this tracking id, which
    // sendScreenViewAfterClear and sendFlowScreenView also use for screens.
    sendHit("UA-00000000-3", context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  public static void sendScreenView(Context context, final String screenName) {
    // The same screen name is recorded under two tracking ids, so unless analytics is off each
    // call writes two sets of log lines.
    sendScreenHit("UA-00000000-4", context, screenName);
    sendScreenHit("UA-00000000-5", context, screenName);
  }

  public static void sendScreenViewAfterClear(Context context, final String screenName) {
    AppPreferences.isNewUser(context);
    sendScreenHit("UA-00000000-3", context, screenName);
  }

  public static void sendRareScreenView(Context context, final String screenName) {
    sendScreenHit("UA-00000000-6", context, screenName);
  }

  public static void sendFlowScreenView(Context context, final String screenName) {
    sendScreenHit("UA-00000000-3", context, screenName);
  }

  public static void logException(Context context, String tag, Throwable ex, boolean fatal) {
    AppPreferences.isNewUser(context);
    // Passes only when analytics is enabled, the singleton exists and the API level is at least 5.
    if (!AppPreferences.isNoGa(context) && getInstance() != null && isSdkSupported()) {
    }
  }

  public static void sendFlowEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    AppPreferences.isNewUser(context);
    sendHit("UA-00000000-3", context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  public static void sendSaveEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    AppPreferences.isNewUser(context);
    sendHit("UA-00000000-3", context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  public static void sendErrorEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    sendHit("UA-00000000-3", context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  public static void sendImageEvent(Context context, final String eventCategory,
      final String eventAction, final String eventLabel) {
    sendHit("UA-00000000-3", context, eventCategory, eventAction, eventLabel, Long.MAX_VALUE);
  }

  private static void sendScreenHit(final String trackingId, Context context,
      final String screenName) {
    if (AppPreferences.isNoGa(context)) return;

    LogUtils.info(trackingId, "Screen:" + screenName);

    // Also logs the screen under the caller's class name, so the log shows which component
    // reported it; a null context skips this step.
    if (context != null && context.getClass() != null) {
      LogUtils.log("" + context.getClass().getName(), screenName);
    }

    if (getInstance() != null && isSdkSupported()) {
    }
  }

  public enum EventCategory {
    COMMON,
    FLOW,
    ALERT,
    RARE,
    SAVE,
    ERROR
  }

  private static void sendHit(final String trackingId, Context context,
      final String eventCategory,
      final String eventAction, final String eventLabel, final Long eventValue) {
    if (AppPreferences.isNoGa(context)) return;

    LogUtils.info(trackingId, eventCategory + "/" + eventAction + "/" + eventLabel);

    // getInstance creates the instance before returning it, so it never returns null here; only
    // the API level check can stop the call.
    if (getInstance() == null || !isSdkSupported()) {
      return;
    }

  }

  /**
   * Lazy singleton: the first call creates the tracker and later calls return the same object.
   */
  private static AnalyticsTracker getInstance() {
    if (instance == null) {
      instance = new AnalyticsTracker();
    }
    return instance;
  }
}
