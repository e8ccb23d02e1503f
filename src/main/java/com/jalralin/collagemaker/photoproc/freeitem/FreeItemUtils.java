package com.jalralin.collagemaker.photoproc.freeitem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.UriUtils;
import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.common.BitmapUtils;

import java.util.Random;

/** Decoding and placement helpers of the free collage. */
public final class FreeItemUtils {
    private FreeItemUtils() {
    }

    /**
     * Decodes a file path or URI string (a photo shared in) sampled down to about reqWidth x
     * reqHeight; null when it cannot be read.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight, BitmapFactory.Options options) {
        Context context = CollageMakerApplication.getAppContext();
        Uri uri = UriUtils.fromPath(path);
        BitmapUtils.decodeBounds(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapUtils.decodeBitmap(context, uri, options, 1);
    }

    /** Turns the bitmap upright according to the EXIF data of its file. */
    public static Bitmap applyOrientation(Bitmap bitmap, String path) {
        int degrees = ImageUtils.getRotation(path);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Start places of count photos: a loose grid of the given number of pieces over the canvas,
     * with some jitter and tilt, each photo sized to its grid cell. One piece count gives one
     * arrangement.
     */
    public static AnchorPoint[] createAnchors(Activity activity, int pieces, int count) {
        Random random = new Random(pieces);
        int cols = (int) Math.ceil(Math.sqrt(pieces));
        int rows = (int) Math.ceil(pieces / (float) cols);
        AnchorPoint[] anchors = new AnchorPoint[count];
        for (int i = 0; i < count; i++) {
            AnchorPoint anchor = new AnchorPoint();
            float jitter = 0.15f / Math.max(cols, rows);
            anchor.x = (i % cols + 0.5f) / cols + (random.nextFloat() * 2 - 1) * jitter;
            anchor.y = (i / cols + 0.5f) / rows + (random.nextFloat() * 2 - 1) * jitter;
            anchor.sizeRatio = 0.9f / Math.max(cols, rows);
            anchor.rotation = random.nextInt(21) - 10;
            anchors[i] = anchor;
        }
        return anchors;
    }
}
