/*
 * Builds file paths for saved and temporary JPEG images, and works out the pixel size at which a
 * grid item is exported. The path methods each pass a prefix under the stored save path to
 * ScreenUtils.generateFilePath with a ".jpg" suffix. calcExportSize reads the item's width and
 * height and scales them so the shorter side equals maxSize and the ratio is kept. standardSizes
 * holds pixel side lengths from largest to smallest.
 */
package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

import com.jalralin.baseutils.utils.ScreenUtils;
import com.jalralin.collagemaker.appdata.AppPreferences;
import com.jalralin.collagemaker.photoproc.graphicsitems.GridContainerItem;

import java.io.File;

public final class ExportPaths {
    public static final int[] standardSizes = new int[]{1920, 1660, 1024, 960, 720, 640, 480, 320};

    /**
     * Makes sure the save directory is in place through AppUtils.checkSaveDirectory before
     * building a path under it.
     */
    public static String getImageSavePath(Activity activity) {
        AppUtils.checkSaveDirectory(activity);
        return ScreenUtils.generateFilePath(AppPreferences.getSavePath(activity) + "/inCollage_", ".jpg");
    }

    public static String buildJpgPath(String dir, String name) {
        return ScreenUtils.generateFilePath(dir + "/" + name, ".jpg");
    }

    /**
     * Uses a hidden ".tattooTemp" folder under the save path. If a plain file already holds that
     * name, it is deleted so that mkdirs can create the directory in its place.
     */
    public final static String createTempImagePath(final Context context) {
        final String s = AppPreferences.getSavePath(context) + "/.tattooTemp/";
        final File file = new File(s);
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return ScreenUtils.generateFilePath(s + "inCollage_", ".jpg");
    }

    /**
     * Returns null for a null item. For example, 800x600 with maxSize 1024 goes to the else
     * branch: the height is 1024 and the width is (800/600)*1024 = 1365.33, truncated to 1365. A
     * square item gives maxSize on both sides.
     */
    public static Point calcExportSize(GridContainerItem effectItem, int maxSize) {
        if (effectItem == null) {
            return null;
        }

        int originalMode;
        // Position mode 7 takes the item's original dimensions; every other mode takes its current
        // width and height.
        if (effectItem.getPositionMode() == 7) {
            originalMode = 1;
        } else {
            originalMode = 0;
        }

        float width;
        if (originalMode != 0) {
            width = effectItem.getOriginalWidth();
        } else {
            width = effectItem.getWidth();
        }

        float height;
        if (originalMode != 0) {
            height = effectItem.getOriginalHeight();
        } else {
            height = effectItem.getHeight();
        }

        // A quarter-turn rotation swaps the original width and height of type 7; other types keep
        // their current size
        if (originalMode != 0 && ((int) effectItem.getRotation()) % 180 != 0) {
            width = effectItem.getOriginalHeight();
            height = effectItem.getOriginalWidth();
        }

        int exportWidth;
        int exportHeight;
        if (width < height) {
            exportWidth = maxSize;
            exportHeight = (int) ((height / width) * maxSize);
        } else {
            exportWidth = (int) ((width / height) * maxSize);
            exportHeight = maxSize;
        }

        return new Point(exportWidth, exportHeight);

    }
}
