/*
 * Sends image-selector actions to the secondary tracker under "ImageSelector". It reports whether
 * multiple choice is on, as the text "true" or "false", and the name of a clicked album.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.SecondaryTracker;

public final class ImageSelectorEvents extends AnalyticsBase {
    public static void logMultipleChoice(boolean z) {
        SecondaryTracker.sendEventAfterClear(context, "ImageSelector", "MultipleChoice", String.valueOf(z));
    }

    public static void logClickAlbum(String str) {
        SecondaryTracker.sendEventAfterClear(context, "ImageSelector", "ClickAlbum", str);
    }
}
