/*
 * Decodes one image off the UI thread. It reads the bounds first, asks
 * BitmapUtils.calculateInSampleSize for a sample size from maxSize and those bounds, decodes, and
 * then rotates by the EXIF angle. onPostExecute hands the result, or null, to the callback.
 */
package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.jalralin.collagemaker.common.BitmapUtils;

/** Decodes the photo at a Uri, EXIF-rotated, down to a maximum side, and hands it to the callback. */
public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    /** Receives the decoded bitmap on the UI thread (null when it could not be read). */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private final Context context;
    private final int maxSize;
    private final BitmapCallback callback;

    public BitmapLoadTask(Context context, int maxSize, BitmapCallback callback) {
        // Keeps only the application context, so the task itself holds no activity context.
        this.context = context.getApplicationContext();
        this.maxSize = maxSize;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Uri... uris) {
        if (uris == null || uris.length == 0 || uris[0] == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapUtils.decodeBounds(context, uris[0], opts);
        // Non-positive bounds mean the image could not be read, so the full decode is skipped and
        // null is delivered.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        opts.inSampleSize = BitmapUtils.calculateInSampleSize(maxSize, maxSize, opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapUtils.decodeBitmap(context, uris[0], opts, 1);
        int rotation = BitmapUtils.getExifRotation(context, uris[0]);
        // The bitmap is rotated only when decoding succeeded and the angle is nonzero; otherwise
        // it is returned as is, even if null.
        return bitmap != null && rotation != 0 ? BitmapUtils.rotate(bitmap, rotation) : bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback != null) {
            callback.onBitmapLoaded(bitmap);
        }
    }
}
