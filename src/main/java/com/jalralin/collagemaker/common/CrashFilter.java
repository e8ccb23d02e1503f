/*
 * Decides which uncaught exceptions count as known, ignorable crashes, and reports errors to both
 * analytics helpers. CrashHandler calls isIgnorableException and skips the default handler when it
 * returns true.
 */
package com.jalralin.collagemaker.common;

import android.content.Context;

import com.jalralin.baseutils.utils.AnalyticsUtils;

public final class CrashFilter {

  public static void reportError(Context context, Throwable ex, String tag) {
    // Logs the exception through AnalyticsTracker as fatal, then sends the tag as an
    // AnalyticsUtils event only when it is non-null and non-empty.
    AnalyticsTracker.logException(context, tag, ex, true);
    if (tag != null && !tag.equals("")) {
      AnalyticsUtils.logEvent(tag);
    }
  }

  // Known crashes that are not passed on to the default handler
  public static boolean isIgnorableException(Throwable ex) {
    boolean ignorable = false;
    String exceptionType = "";

    StackTraceElement[] stack = ex.getStackTrace();

    if (ex.getClass() != null) exceptionType += ex.getClass().getName();

    // Concatenating with a string turns a null message into the text null, so the contains checks
    // below never receive null.
    String errorMessage = "" + ex.getMessage();

    // A NullPointerException matches either by its class name or by that name appearing in the
    // message, as when another exception's message quotes it.
    if (exceptionType.equals("java.lang.NullPointerException") || errorMessage
        .contains("java.lang.NullPointerException")) {
      // The first frame whose text contains any of the listed markers makes the exception
      // ignorable, and the loop stops there.
      for (StackTraceElement trace : stack) {
        String frame = trace.toString();

        if (frame.contains("zo.a(SourceFile:172)")) {
          ignorable = true;
          break;
        } else if (frame.contains("java.util.concurrent.ThreadPoolExecutor.runWorker")) {
          ignorable = true;
          break;
        } else if (frame.contains("android.webkit.WebViewClassic")) {
          ignorable = true;
          break;
        } else if (frame
            .contains("com.google.android.gms.ads.AdActivity.onCreate")) {
          ignorable = true;
          break;
        }
      }
    } else if (exceptionType.equals("java.lang.SecurityException")) {
      // A SecurityException whose message mentions READ_GSERVICES is ignorable without a stack
      // check; otherwise the stack is searched for the two markers below.
      if (errorMessage.contains("READ_GSERVICES")) {
        ignorable = true;
      } else {
        for (StackTraceElement trace : stack) {
          String frame = trace.toString();
          if (frame.contains("java.util.concurrent.ThreadPoolExecutor.runWorker")) {
            ignorable = true;
            break;
          } else if (frame.contains("aem.a(SourceFile:44)")) {
            ignorable = true;
            break;
          }
        }
      }
    }

    return ignorable;
  }
}
