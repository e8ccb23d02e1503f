/*
 * Keeps a static list of selected image paths with no duplicates and reports its size to the
 * secondary tracker as "ImageSelector"/"GooglePhotosNext". Callers add and remove paths as the
 * selection changes and call logSelectedCount when moving on. Logging does not reset the list, so
 * callers must clear it themselves.
 */
package com.jalralin.collagemaker.analytics;

import com.jalralin.collagemaker.common.SecondaryTracker;

import java.util.ArrayList;

public final class SelectedPathEvents extends AnalyticsBase {
    private static ArrayList<String> selectedPaths = new ArrayList<>();

    public static void addSelectedPath(String str) {
        // The contains check stores each path once, so a single remove takes it out entirely.
        if (!selectedPaths.contains(str)) {
            selectedPaths.add(str);
        }
    }

    public static void removeSelectedPath(String str) {
        if (selectedPaths.contains(str)) {
            selectedPaths.remove(str);
        }
    }

    public static void clearSelectedPaths() {
        selectedPaths.clear();
    }

    public static void logSelectedCount() {
        // Nothing is sent for an empty selection; three paths send the label "3".
        if (selectedPaths.size() != 0) {
            String str = "" + selectedPaths.size();
            SecondaryTracker.sendEventAfterClear(context, "ImageSelector", "GooglePhotosNext", str);
        }
    }
}
