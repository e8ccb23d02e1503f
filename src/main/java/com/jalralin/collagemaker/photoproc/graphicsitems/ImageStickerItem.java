package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;

import com.jalralin.collagemaker.common.BitmapUtils;

/** Emoji or image sticker: a bitmap placed, moved, scaled and rotated on the canvas. */
public class ImageStickerItem extends GraphicItem {
    private static final float DEFAULT_RATIO = 1f / 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private float ratio;

    /**
     * Loads the sticker image; ratio is the part of the canvas' shorter side its longer side
     * takes (0 for the default third).
     */
    public boolean loadUri(Uri uri, float ratio) {
        this.ratio = ratio > 0 ? ratio : DEFAULT_RATIO;
        bitmap = decodeUri(uri, Math.round(Math.max(canvasWidth, canvasHeight)));
        if (bitmap == null) {
            return false;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        return true;
    }

    /** Places the loaded sticker in the middle of the canvas. */
    public void init() {
        viewWidth = Math.round(canvasWidth);
        viewHeight = Math.round(canvasHeight);
        placeCentered(ratio);
    }

    @Override
    public void draw(Canvas canvas) {
        if (visible && BitmapUtils.isValid(bitmap)) {
            canvas.drawBitmap(bitmap, transformMatrix, paint);
        }
    }

    @Override
    public void release() {
        BitmapUtils.recycle(bitmap);
        bitmap = null;
    }
}
