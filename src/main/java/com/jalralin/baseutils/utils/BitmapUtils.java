/*
 * Decodes drawable resources at a reduced size and tells whether a bitmap can still be drawn.
 */
package com.jalralin.baseutils.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

    /**
     * Decodes the resource subsampled to fit within reqWidth x reqHeight.
     */
    public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // For example, a 4000x3000 image asked to fit 1000x1000 gets sample size 4 and decodes at
        // 1000x750.
        options.inSampleSize = ImageUtils.calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
