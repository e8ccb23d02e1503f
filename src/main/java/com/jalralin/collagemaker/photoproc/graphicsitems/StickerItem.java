package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import com.jalralin.collagemaker.common.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tattoo (body) sticker: a bitmap with an opacity and an eraser. Erased spots are kept as strokes
 * in bitmap space and cut out of a copy of the bitmap, so they can be undone.
 */
public class StickerItem extends GraphicItem {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<float[]> erased = new ArrayList<>();
    private final List<float[]> undone = new ArrayList<>();
    private Uri uri;
    private Bitmap source;
    private Bitmap bitmap;
    private float alpha = 1f;
    private float eraserSize = 30f;
    private boolean eraserEnabled;
    private boolean animation;

    public StickerItem() {
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public boolean loadUri(Uri uri) {
        this.uri = uri;
        source = decodeUri(uri, Math.round(Math.max(canvasWidth, canvasHeight)));
        if (source == null) {
            return false;
        }
        width = source.getWidth();
        height = source.getHeight();
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        return bitmap != null;
    }

    /** Places the loaded sticker in the middle of the canvas at half its shorter side. */
    public void init() {
        viewWidth = Math.round(canvasWidth);
        viewHeight = Math.round(canvasHeight);
        placeCentered(0.5f);
    }

    public Uri getUri() {
        return uri;
    }

    /** Marks a sticker added with the intro animation of the tattoo panel. */
    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public boolean isActive() {
        return animation && !paused;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = Math.max(0f, Math.min(1f, alpha));
    }

    /** Diameter of the eraser in view pixels (15..60). */
    public float getEraserSize() {
        return eraserSize;
    }

    public void setEraserSize(float size) {
        eraserSize = size;
    }

    public boolean isEraserEnabled() {
        return eraserEnabled;
    }

    /** While on, touches on the sticker erase instead of moving it. */
    public void setEraserEnabled(boolean enabled) {
        eraserEnabled = enabled;
    }

    public boolean hasEraser() {
        return !erased.isEmpty();
    }

    /** Erases a round spot at a view point. */
    public void eraseAt(float x, float y) {
        Matrix inverse = new Matrix();
        if (!BitmapUtils.isValid(bitmap) || !transformMatrix.invert(inverse)) {
            return;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        float[] spot = {point[0], point[1], eraserSize / 2f / Math.max(0.01f, getScale())};
        erased.add(spot);
        undone.clear();
        new Canvas(bitmap).drawCircle(spot[0], spot[1], spot[2], eraserPaint);
    }

    /** Erases again the spot taken back last. */
    public void redoErase() {
        if (!undone.isEmpty() && BitmapUtils.isValid(bitmap)) {
            float[] spot = undone.remove(undone.size() - 1);
            erased.add(spot);
            new Canvas(bitmap).drawCircle(spot[0], spot[1], spot[2], eraserPaint);
        }
    }

    /** Takes back the last erased spot. */
    public void undoErase() {
        if (erased.isEmpty() || !BitmapUtils.isValid(source)) {
            return;
        }
        undone.add(erased.remove(erased.size() - 1));
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(source, 0, 0, null);
        for (float[] spot : erased) {
            canvas.drawCircle(spot[0], spot[1], spot[2], eraserPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (visible && BitmapUtils.isValid(bitmap)) {
            paint.setAlpha(Math.round(alpha * 255));
            canvas.drawBitmap(bitmap, transformMatrix, paint);
        }
    }

    @Override
    public void release() {
        BitmapUtils.recycle(bitmap);
        BitmapUtils.recycle(source);
        bitmap = null;
        source = null;
    }
}
