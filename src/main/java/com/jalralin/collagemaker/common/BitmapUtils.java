package com.jalralin.collagemaker.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.jalralin.baseutils.data.ImageSize;
import com.jalralin.baseutils.utils.ImageUtils;
import com.jalralin.baseutils.utils.LogUtils;
import com.jalralin.baseutils.utils.UriUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap decoding with sampling, EXIF rotation, scaling, blurring and recycling. Decoders return
 * null on failure instead of throwing.
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean isValid(BitmapDrawable drawable) {
        return drawable != null && isValid(drawable.getBitmap());
    }

    public static void recycle(Bitmap bitmap) {
        if (isValid(bitmap)) {
            bitmap.recycle();
        }
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        try {
            return BitmapFactory.decodeResource(res, resId);
        } catch (OutOfMemoryError | RuntimeException e) {
            LogUtils.log(TAG, "decodeResource failed: " + e);
            return null;
        }
    }

    /** Reads only the bounds of the image at uri into options (outWidth/outHeight, -1 on failure). */
    public static void decodeBounds(Context context, Uri uri, BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        options.outWidth = -1;
        options.outHeight = -1;
        decodeStream(context, uri, options);
    }

    /**
     * Decodes uri with options. After an OutOfMemoryError the sample size is doubled and the
     * decode tried again, up to retries times.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, BitmapFactory.Options options, int retries) {
        for (int i = 0; ; i++) {
            try {
                return decodeStream(context, uri, options);
            } catch (OutOfMemoryError e) {
                if (i >= retries) {
                    LogUtils.log(TAG, "decodeBitmap OOM: " + uri);
                    return null;
                }
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
        }
    }

    /** Decodes uri sampled down to about width by height. */
    public static Bitmap decodeBitmap(Context context, int width, int height, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        decodeBounds(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(width, height, options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return decodeBitmap(context, uri, options, 1);
    }

    /** A preview of the image at uri, at most 256 px a side, turned upright. */
    public static Bitmap decodeThumbnail(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = decodeBitmap(activity, 256, 256, uri);
        Bitmap rotated = rotate(bitmap, getExifRotation(activity, uri));
        if (rotated != bitmap) {
            recycle(bitmap);
        }
        return rotated;
    }

    private static Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = open(context, uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            LogUtils.log(TAG, "decode failed: " + uri + ", " + e);
            return null;
        } finally {
            close(in);
        }
    }

    /** Opens uri; a bare path without a scheme is opened as a file, file:///android_asset/ as an asset. */
    private static InputStream open(Context context, Uri uri) throws IOException {
        String path = uri.getPath();
        if ("file".equals(uri.getScheme()) && path != null && path.startsWith("/android_asset/")) {
            return context.getAssets().open(path.substring("/android_asset/".length()));
        }
        return uri.getScheme() == null ? new FileInputStream(path)
                : context.getContentResolver().openInputStream(uri);
    }

    private static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** The sample size that fits width x height within reqWidth x reqHeight (ImageUtils'). */
    public static int calculateInSampleSize(int reqWidth, int reqHeight, int width, int height) {
        return ImageUtils.calculateInSampleSize(reqWidth, reqHeight, width, height);
    }

    /** The EXIF rotation in degrees of the image at uri, 0 when it has no readable file. */
    public static int getExifRotation(Context context, Uri uri) {
        String path = UriUtils.getPath(context, uri);
        return path == null ? 0 : ImageUtils.getRotation(path);
    }

    /** A copy of bitmap turned by degrees; bitmap itself when there is nothing to turn. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (!isValid(bitmap) || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            LogUtils.log(TAG, "createBitmap failed: " + e);
            return null;
        }
    }

    /** A one-pixel bitmap of color, for stretching over a background. */
    public static Bitmap createColorBitmap(int color) {
        Bitmap bitmap = createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            bitmap.eraseColor(color);
        }
        return bitmap;
    }

    /**
     * Draws bitmap through matrix (a rotation by rotation degrees when null) and scale, then box
     * blurs the result with radius; a radius of 0 or less leaves it sharp.
     */
    public static Bitmap createBlurBitmap(Bitmap bitmap, int radius, int rotation, Matrix matrix, float scale) {
        if (!isValid(bitmap)) {
            return null;
        }
        Matrix m = matrix != null ? new Matrix(matrix) : new Matrix();
        if (matrix == null) {
            m.postRotate(rotation);
        }
        m.postScale(scale, scale);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(bounds);
        m.postTranslate(-bounds.left, -bounds.top);
        Bitmap out = createBitmap(Math.max(1, Math.round(bounds.width())),
                Math.max(1, Math.round(bounds.height())), Bitmap.Config.ARGB_8888);
        if (out == null) {
            return null;
        }
        new Canvas(out).drawBitmap(bitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (radius > 0) {
            int w = out.getWidth(), h = out.getHeight();
            int[] pixels = new int[w * h];
            out.getPixels(pixels, 0, w, 0, 0, w, h);
            boxBlur(pixels, w, h, radius, 1, w);
            boxBlur(pixels, h, w, radius, w, 1);
            out.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        return out;
    }

    /** One pass of a box blur along lines of length len, step apart, lineStep between lines. */
    private static void boxBlur(int[] px, int len, int lines, int r, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                line[i] = px[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                px[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (!isValid(bitmap)) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** The config of bitmap, ARGB_8888 when it has none. */
    public static Bitmap.Config getConfig(Bitmap bitmap) {
        return bitmap != null && bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    /** The stored size of the image file at path, 0x0 when unreadable. */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /** Width over height, 1 for an empty size. */
    public static float getAspectRatio(ImageSize size) {
        return size == null || size.getWidth() <= 0 || size.getHeight() <= 0
                ? 1.0f : size.getWidth() / (float) size.getHeight();
    }
}
