package com.jalralin.collagemaker.activity.gallery.util;

import android.content.Context;

import com.jalralin.baseutils.utils.ScreenUtils;

/**
 * Sizes of the photo grid.
 */
public final class GalleryUtils {
    public static final int COLUMNS = 4;

    /** Side in pixels of one grid cell. */
    public static int getItemSize(Context context) {
        return ScreenUtils.getScreenWidth(context) / COLUMNS;
    }
}
