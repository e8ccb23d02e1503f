package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Floating copy of a photo cell shown while photos are swapped by dragging: the photo, faded,
 * inside its outline, moved by the finger through transformMatrix. It is never saved.
 */
public class BorderItem extends GraphicItem {
    private final GraphicsItem photo;
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BorderItem(GraphicsItem photo) {
        this.photo = photo;
        outline.setStyle(Paint.Style.STROKE);
        outline.setColor(Color.WHITE);
        outline.setStrokeWidth(4);
    }

    public static BorderItem create(GraphicsItem photo) {
        BorderItem item = new BorderItem(photo);
        item.canvasWidth = photo.canvasWidth;
        item.canvasHeight = photo.canvasHeight;
        return item;
    }

    /** Puts the copy back over its photo. */
    public void reset() {
        transformMatrix.reset();
        updateMappedPoints();
    }

    @Override
    public boolean isDrawable() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.saveLayerAlpha(null, 160, Canvas.ALL_SAVE_FLAG);
        canvas.concat(transformMatrix);
        photo.draw(canvas);
        canvas.drawPath(photo.getPhotoFrame().getPath(), outline);
        canvas.restoreToCount(save);
    }
}
