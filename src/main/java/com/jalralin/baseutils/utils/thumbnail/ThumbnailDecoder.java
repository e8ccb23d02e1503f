package com.jalralin.baseutils.utils.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalralin.baseutils.utils.ImageUtils;

public final class ThumbnailDecoder {

    /**
     * Decodes the image file subsampled to fit within reqWidth x reqHeight; null when it is not
     * an image.
     */
    public static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = ImageUtils.calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
