/*
 * Reports taps on the multi-fit screen to the secondary tracker. Every public method calls
 * logEvent with "MultiFit" and a fixed tap name. logEvent puts "MultiFit" in the first position,
 * where the editor event classes put "ImageEdit", and sends an empty third string.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.SecondaryTracker;

public final class MultiFitEvents extends AnalyticsBase {
    public static void logChangeBorder() {
        logEvent("MultiFit", "ChangeBorder");
    }

    public static void logClickBlur() {
        logEvent("MultiFit", "ClickBlur");
    }

    public static void logClickColor() {
        logEvent("MultiFit", "ClickColor");
    }

    public static void logClickWhite() {
        logEvent("MultiFit", "ClickWhite");
    }

    public static void logClickA1() {
        logEvent("MultiFit", "ClickA1");
    }

    public static void logClickB1() {
        logEvent("MultiFit", "ClickB1");
    }

    public static void logClickC1() {
        logEvent("MultiFit", "ClickC1");
    }

    public static void logClickE1() {
        logEvent("MultiFit", "ClickE1");
    }

    public static void logClickF1() {
        logEvent("MultiFit", "ClickF1");
    }

    public static void logClickG1() {
        logEvent("MultiFit", "ClickG1");
    }

    public static void logClickH1() {
        logEvent("MultiFit", "ClickH1");
    }

    public static void logClickFilter() {
        logEvent("MultiFit", "ClickFilter");
    }

    /**
     * Both strings pass through unchanged ahead of an empty string, so logClickBlur sends
     * ("MultiFit", "ClickBlur", "").
     */
    private static void logEvent(String str1, String str2) {
        SecondaryTracker.sendEventAfterClear(context, str1, str2, "");
    }
}
