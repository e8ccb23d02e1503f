package com.jalralin.collagemaker.activity.gallery.utils;

/**
 * Bits of a gallery mode: 4 ticks several photos (mode 6), 8 picks one photo to replace (mode 8).
 */
public final class GalleryModeUtils {
    public static boolean isSingleSelectMode(int mode) {
        return (mode & 8) != 0;
    }

    public static boolean isMultiSelectMode(int mode) {
        return (mode & 4) != 0;
    }
}
