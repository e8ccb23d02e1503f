/*
 * Shows a bitmap scaled to fit and centred in the view, darkens everything outside a crop
 * rectangle, and frames that rectangle. initCropBitmap computes imageRect (the bitmap's on-screen
 * bounds) and imageMatrix, then resets cropRect to cover the whole image. onSizeChanged calls
 * initCropBitmap again, so a bitmap set before layout is placed once the view has a size.
 * onTouchEvent moves or resizes cropRect inside imageRect in view coordinates. getCropRect turns
 * the crop into image fractions, and reportSize turns it into source-pixel sizes.
 */
package com.jalralin.collagemaker.activity.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop rectangle the user moves by dragging inside it
 * and resizes by dragging a corner.
 */
public class CropImageView extends View {
    /**
     * Maps bitmap pixels to view coordinates: scale first, then translate to imageRect's top-left
     * corner.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Stays empty until initCropBitmap runs with a nonzero view width, and onDraw and onTouchEvent
     * do nothing while it is empty.
     */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner hit half-size in pixels; at density 2 it is 48px, and twice that (96px) is the
     * smallest crop side a corner drag allows.
     */
    private final float touchSize;
    private Bitmap bitmap;
    private CropSizeCallback sizeCallback;
    // -1 moves the rectangle, 0..3 drags the corner left-top, right-top, right-bottom, left-bottom.
    private int dragMode = -1;
    /**
     * Position of the previous event, so ACTION_MOVE applies only the movement since then.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSize = 24 * getResources().getDisplayMetrics().density;
        // ARGB with alpha 0x99 (about 60%) over black.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setCropSizeCallback(CropSizeCallback callback) {
        sizeCallback = callback;
    }

    /**
     * Only stores the bitmap; imageRect, imageMatrix and cropRect keep their old values until
     * initCropBitmap or a size change.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * Fits the bitmap in the view and starts with the crop rectangle on the whole image.
     */
    public void initCropBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout the width is 0, so the bitmap is kept and onSizeChanged fits it later; a
        // null bitmap leaves the previous rectangles as they were.
        if (getWidth() == 0 || bitmap == null) {
            return;
        }
        // Example: a 1080x1920 view and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54, a 1080x540
        // image offset 690 down from the top.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        imageRect.set(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        imageRect.offset((getWidth() - imageRect.width()) / 2, (getHeight() - imageRect.height()) / 2);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(imageRect.left, imageRect.top);
        cropRect.set(imageRect);
        reportSize();
        invalidate();
    }

    /**
     * The crop rectangle as fractions (0..1) of the image width and height.
     */
    public RectF getCropRect() {
        // Example: imageRect left 0 and width 1080 with cropRect left 270 gives 0.25; only
        // meaningful once imageRect has been laid out.
        return new RectF((cropRect.left - imageRect.left) / imageRect.width(), (cropRect.top - imageRect.top) / imageRect.height(),
                (cropRect.right - imageRect.left) / imageRect.width(), (cropRect.bottom - imageRect.top) / imageRect.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change refits the image and also resets the crop to the whole image.
        initCropBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, null);
        // The top and bottom bands span the full image width, while the left and right bands cover
        // only the crop's height, so the four tile the area outside cropRect without overlap.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, maskPaint);
        // Drawn last so the frame sits on top of both the bitmap and the mask.
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before layout lets the touch go to other views.
        if (imageRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pairs of x,y in the same order as dragMode 0..3.
                float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                        cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
                dragMode = -1;
                // There is no break, so when several corners are within reach, the highest
                // matching index wins.
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i * 2]) < touchSize && Math.abs(y - corners[i * 2 + 1]) < touchSize) {
                        dragMode = i;
                    }
                }
                // A down outside both the corners and the rectangle is not consumed, so this view
                // gets no ACTION_MOVE events for that gesture.
                if (dragMode == -1 && !cropRect.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (dragMode == -1) {
                    // Clamps the move so the rectangle stays inside imageRect; with cropRect.left
                    // 10px right of imageRect.left and dx -30, dx becomes -10.
                    dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                    dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                } else {
                    float min = touchSize * 2;
                    // Corners 0 and 3 lie on the left edge, 1 and 2 on the right; dragMode < 2
                    // selects the top edge.
                    if (dragMode == 0 || dragMode == 3) {
                        // The left edge stays between imageRect.left and cropRect.right minus the
                        // minimum side.
                        cropRect.left = Math.max(imageRect.left, Math.min(cropRect.right - min, cropRect.left + dx));
                    } else {
                        cropRect.right = Math.min(imageRect.right, Math.max(cropRect.left + min, cropRect.right + dx));
                    }
                    if (dragMode < 2) {
                        cropRect.top = Math.max(imageRect.top, Math.min(cropRect.bottom - min, cropRect.top + dy));
                    } else {
                        cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.top + min, cropRect.bottom + dy));
                    }
                    // Reported only on resize, since a plain move keeps the size.
                    reportSize();
                }
                invalidate();
                break;
            default:
                break;
        }
        // Also set on ACTION_DOWN, so the first move's delta is measured from the down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private void reportSize() {
        if (sizeCallback != null) {
            // Converts view pixels to source pixels: a 2000px bitmap shown 1080px wide gives about
            // 1.85, so a 540px crop reports 1000.
            float scale = bitmap.getWidth() / imageRect.width();
            sizeCallback.onSizeChanged(Math.round(cropRect.width() * scale), Math.round(cropRect.height() * scale));
        }
    }
}
