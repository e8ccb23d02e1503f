/*
 * Handles uncaught exceptions by recording the crash and then deciding whether the previous
 * default handler should see it. When analytics is enabled and any frame belongs to a
 * com.google.android.gms.analytics class, it sets the NoGA preference to true. It then reports the
 * crash to AnalyticsTracker and flushes LogUtils. Finally it forwards to the saved handler unless
 * CrashFilter marks the exception ignorable or its cause is a FIPS-check link error.
 */
package com.jalralin.collagemaker.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  private boolean crashing = false;
  private boolean reentered = false;
  /**
   * Holds whichever handler was the default when this object was constructed; each crash that is
   * not filtered out is passed to it.
   */
  private Thread.UncaughtExceptionHandler defaultHandler;
  private Context context;

  public CrashHandler(Context context) {
    // Keeping the application context means the handler does not hold on to an activity for the
    // rest of the process.
    this.context = context.getApplicationContext();
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable t) {

    if (!AppPreferences.isNoGa(context)) {
      StackTraceElement[] stack = t.getStackTrace();
      String exceptionType = "";
      if (t.getClass() != null) exceptionType += t.getClass().getName();

      boolean criticalFound = false;
      for (StackTraceElement trace : stack) {
        String frame = trace.getClassName();
        if (frame.contains("com.google.android.gms.analytics")) {
          criticalFound = true;
          break;
        }
      }
      // Turn analytics off when the crash came from the analytics library
      if (criticalFound) {
        SharedPreferences refs = AppPreferences.getPreferences(context);
        SharedPreferences.Editor editor = refs.edit();
        editor.putBoolean("NoGA", true).apply();
      }
    }

    // Analytics Event Log
    AnalyticsTracker
        .logException(context, thread.getName(), t, true);

    AnalyticsTracker.sendImageEvent(context, "Crash", "Captured", t.getMessage());

    // Flushed before any forwarding, so buffered log output is written while the process is still
    // running.
    LogUtils.flush();

    final boolean ignorable = CrashFilter.isIgnorableException(t);

    // Forwards only when the crash is not ignorable and either has no cause or has a cause other
    // than the FIPS check error; for example, an UnsatisfiedLinkError cause thrown inside
    // OpenSSLProvider.checkFipsMode stops forwarding.
    if (!ignorable && (t.getCause() == null || !isFipsCheckError(t.getCause()))) {
      defaultHandler.uncaughtException(thread, t);
    }
  }

  /**
   * True only for an UnsatisfiedLinkError with a frame whose class and method name together
   * contain com.android.org.conscrypt.OpenSSLProvider.checkFipsMode.
   */
  private static boolean isFipsCheckError(Throwable exception) {
    StackTraceElement[] stack = exception.getStackTrace();
    String exceptionType = "";
    if (exception.getClass() != null) exceptionType += exception.getClass().getName();
    if (exceptionType.equals("java.lang.UnsatisfiedLinkError")) {

      for (StackTraceElement trace : stack) {
        String frame = trace.getClassName() + "." + trace.getMethodName();
        if (frame.contains("com.android.org.conscrypt.OpenSSLProvider.checkFipsMode")) {
          return true;
        }
      }
    }

    return false;
  }
}
