/*
 * Reports doodle-editor actions to the secondary tracker. Each public method hands logEvent the
 * string "Doodle" and either a fixed action label or one built from its argument. The context
 * field comes from AnalyticsBase.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.SecondaryTracker;

public final class DoodleEvents extends AnalyticsBase {
    public static void clickBrush() {
        logEvent("Doodle", "Click Brush");
    }

    public static void clickEraser() {
        logEvent("Doodle", "Click Eraser");
    }

    public static void clickColor() {
        logEvent("Doodle", "Click Color");
    }

    public static void clickCancel() {
        logEvent("Doodle", "Click Cancel");
    }

    public static void clickApply() {
        logEvent("Doodle", "Click Apply");
    }

    public static void clickUndo() {
        logEvent("Doodle", "Click Undo");
    }

    public static void clickRedo() {
        logEvent("Doodle", "Click Redo");
    }

    /**
     * The color int is appended in decimal, so opaque red 0xFFFF0000 produces the label "Change
     * Brush Color -65536".
     */
    public static void changeBrushColor(int i) {
        logEvent("Doodle", "Change Brush Color " + i);
    }

    public static void changeBrushWidth(float f) {
        logEvent("Doodle", "Change Brush Width " + f);
    }

    /**
     * Both strings are passed on unchanged after the fixed "ImageEdit" string, so every doodle
     * event shares that first value.
     */
    private static void logEvent(String str1, String str2) {
        SecondaryTracker.sendEventAfterClear(context, "ImageEdit", str1, str2);
    }
}
