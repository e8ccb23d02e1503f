/*
 * Reports which share or save target the user picked, as AnalyticsTracker flow events. Each event
 * has "Share" first, a fixed target name such as "ShareWhatsApp" second, and an empty third
 * string. The public methods differ only in that target name.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.AnalyticsTracker;

public final class ShareEvents extends AnalyticsBase {
    public static void logShareOther() {
        logShareEvent("Share", "ShareOther");
    }

    public static void logSaveToDevice() {
        logShareEvent("Share", "SaveToDevice");
    }

    public static void logShareInstagram() {
        logShareEvent("Share", "ShareInstagram");
    }

    public static void logShareWhatsApp() {
        logShareEvent("Share", "ShareWhatsApp");
    }

    public static void logShareFacebook() {
        logShareEvent("Share", "ShareFaceBook");
    }

    public static void logShareMessenger() {
        logShareEvent("Share", "ShareMessenger");
    }

    public static void logShareTwitter() {
        logShareEvent("Share", "ShareTwitter");
    }

    public static void logShareEmail() {
        logShareEvent("Share", "ShareEmail");
    }

    /**
     * Like OnlineAlbumEvents, this uses sendFlowEvent rather than the secondary tracker.
     */
    private static void logShareEvent(String str, String str2) {
        AnalyticsTracker.sendFlowEvent(context, str, str2, "");
    }
}
