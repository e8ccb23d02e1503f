/*
 * Parcelable crop value: an aspect ratio plus a matrix that maps the crop rectangle, in photo
 * fractions, onto the unit square. apply inverts that matrix to get the rectangle back, scales it
 * to pixels and clamps it to the bitmap. The parcel format is the ratio followed by the matrix's
 * nine values, and CREATOR reads them back in the same order.
 */
package com.jalralin.collagemaker.photoproc.filter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Crop chosen on the crop screen: its aspect ratio and the matrix that maps the crop rectangle,
 * in fractions of the photo, onto the unit square.
 */
public class ISCropFilter implements Parcelable {
    private final float cropRatio;
    private final Matrix matrix;

    public ISCropFilter(float cropRatio, Matrix matrix) {
        this.cropRatio = cropRatio;
        // Copies the matrix, so later changes to the caller's matrix do not alter this crop.
        this.matrix = new Matrix(matrix);
    }

    public float getCropRatio() {
        return cropRatio;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** Returns the cropped part of the bitmap, or the bitmap itself when the crop is unusable. */
    public Bitmap apply(Bitmap bitmap) {
        Matrix inverse = new Matrix();
        // A null bitmap or a non-invertible matrix, such as an all-zero scale, leaves the input
        // unchanged.
        if (bitmap == null || !matrix.invert(inverse)) {
            return bitmap;
        }
        // Mapping the unit square back through the inverse gives the crop in fractions. For
        // example, a matrix with scale 2 and translate -0.5 inverts to x/2 + 0.25, which gives
        // 0.25..0.75. On a 400x300 bitmap that becomes left 100, top 75, right 300, bottom 225, a
        // 200x150 crop.
        RectF rect = new RectF(0, 0, 1, 1);
        inverse.mapRect(rect);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = Math.max(0, Math.round(rect.left * w));
        int top = Math.max(0, Math.round(rect.top * h));
        int right = Math.min(w, Math.round(rect.right * w));
        int bottom = Math.min(h, Math.round(rect.bottom * h));
        // An empty rectangle after clamping, or one covering the whole bitmap, returns the same
        // instance instead of a copy, so callers may get their input back.
        if (right <= left || bottom <= top || (right - left == w && bottom - top == h)) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        float[] values = new float[9];
        matrix.getValues(values);
        // The write order, the ratio and then the nine matrix values, must match the read order in
        // createFromParcel.
        dest.writeFloat(cropRatio);
        dest.writeFloatArray(values);
    }

    public static final Parcelable.Creator<ISCropFilter> CREATOR = new Parcelable.Creator<ISCropFilter>() {
        @Override
        public ISCropFilter createFromParcel(Parcel in) {
            float ratio = in.readFloat();
            Matrix m = new Matrix();
            m.setValues(in.createFloatArray());
            // The constructor copies the matrix again, so the freshly built m is not shared.
            return new ISCropFilter(ratio, m);
        }

        @Override
        public ISCropFilter[] newArray(int size) {
            return new ISCropFilter[size];
        }
    };
}
