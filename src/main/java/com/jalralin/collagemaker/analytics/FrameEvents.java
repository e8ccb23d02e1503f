/*
 * Reports frame choices to the secondary tracker under "ImageEdit"/"Frame". The apply and choose
 * methods turn their number into text, and logEvent joins it to the action name with a colon.
 * cancelFrame sends a plain "Cancel" label instead.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.SecondaryTracker;

public final class FrameEvents extends AnalyticsBase {
    public static void applyFrameIndex(int i) {
        logEvent("Frame", "ApplyFrameIndex", String.valueOf(i));
    }

    public static void applyFrameScale(float f) {
        logEvent("Frame", "ApplyFrameScale", String.valueOf(f));
    }

    public static void chooseFrameIndex(int i) {
        logEvent("Frame", "ChooseFrameIndex", String.valueOf(i));
    }

    public static void cancelFrame() {
        SecondaryTracker.sendEventAfterClear(context, "ImageEdit", "Frame", "Cancel");
    }

    /**
     * For example, applyFrameScale(1.5f) sends the label "ApplyFrameScale:1.5", and
     * chooseFrameIndex(3) sends "ChooseFrameIndex:3".
     */
    private static void logEvent(String str1, String str2, String str3) {
        SecondaryTracker.sendEventAfterClear(context, "ImageEdit", str1, str2 + ":" + str3);
    }
}
