package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.jalralin.collagemaker.activity.CollageMakerApplication;
import com.jalralin.collagemaker.common.BitmapUtils;

/**
 * Root of every item drawn on the edit canvas. An item is a width x height rectangle in its own
 * space; transformMatrix maps it into the view (canvas pixels). originalPoints holds the four
 * corners (0..7, clockwise from the top left) and the centre (8, 9) of that rectangle, and
 * mappedPoints the same points after the matrix.
 */
public abstract class GraphicItem {
    public Context context = CollageMakerApplication.getAppContext();
    public Matrix transformMatrix = new Matrix();
    protected float[] originalPoints = new float[10];
    public float[] mappedPoints = new float[10];
    /** Size of the canvas (view) the item lives in. */
    public float canvasWidth;
    public float canvasHeight;
    protected int width;
    protected int height;
    protected int viewWidth;
    protected int viewHeight;
    protected int layoutWidth;
    protected int layoutHeight;
    public boolean selected;
    public boolean highlighted;
    protected boolean locked;
    protected boolean visible = true;
    protected boolean editable = true;
    protected boolean editing;
    protected boolean changed;
    protected boolean paused;
    protected boolean overlayVisible = true;
    protected boolean flippedHorizontally;
    protected boolean flippedVertically;
    private Matrix savedMatrix;

    public abstract void draw(Canvas canvas);

    /** Draws the item on a bitmap of any size, scaling from the view it was laid out in. */
    public void drawOn(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        float w = viewWidth > 0 ? viewWidth : canvasWidth;
        float h = viewHeight > 0 ? viewHeight : canvasHeight;
        if (w > 0 && h > 0) {
            canvas.scale(bitmap.getWidth() / w, bitmap.getHeight() / h);
        }
        draw(canvas);
    }

    /** Recomputes originalPoints for the current width and height, then the mapped points. */
    protected void updatePoints() {
        originalPoints[0] = 0;
        originalPoints[1] = 0;
        originalPoints[2] = width;
        originalPoints[3] = 0;
        originalPoints[4] = width;
        originalPoints[5] = height;
        originalPoints[6] = 0;
        originalPoints[7] = height;
        originalPoints[8] = width / 2f;
        originalPoints[9] = height / 2f;
        updateMappedPoints();
    }

    protected void updateMappedPoints() {
        transformMatrix.mapPoints(mappedPoints, originalPoints);
    }

    public float getCanvasWidth() {
        return canvasWidth;
    }

    public float getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
        updatePoints();
    }

    public void setHeight(int height) {
        this.height = height;
        updatePoints();
    }

    public int getWidthPx() {
        return Math.round(getScale() * width);
    }

    public int getHeightPx() {
        return Math.round(getScale() * height);
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public float getViewHeight() {
        return viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        this.canvasWidth = layoutWidth;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        this.canvasHeight = layoutHeight;
    }

    public Matrix getMatrix() {
        return transformMatrix;
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    /** Bounds of the mapped corners in view pixels. */
    public RectF getDisplayRect() {
        RectF rect = new RectF(mappedPoints[0], mappedPoints[1], mappedPoints[0], mappedPoints[1]);
        for (int i = 2; i < 8; i += 2) {
            rect.union(mappedPoints[i], mappedPoints[i + 1]);
        }
        return rect;
    }

    public RectF getTouchBounds() {
        return getDisplayRect();
    }

    public PointF getCenter() {
        return new PointF(mappedPoints[8], mappedPoints[9]);
    }

    /** Position of the rotate handle (the mapped bottom-right corner). */
    public float[] getRotateHandle() {
        return new float[]{mappedPoints[4], mappedPoints[5]};
    }

    /** Current scale of the matrix (length of its mapped x axis). */
    public float getScale() {
        float[] values = new float[9];
        transformMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getScaleRatio() {
        return getScale();
    }

    public void postTranslate(float dx, float dy) {
        transformMatrix.postTranslate(dx, dy);
        updateMappedPoints();
    }

    public void postScale(float scale, float px, float py) {
        transformMatrix.postScale(scale, scale, px, py);
        updateMappedPoints();
    }

    public void postRotate(float degrees, float px, float py) {
        transformMatrix.postRotate(degrees, px, py);
        updateMappedPoints();
    }

    public void translate(float dx, float dy) {
        postTranslate(dx, dy);
    }

    public void scaleAt(float scale, float x, float y) {
        postScale(scale, x, y);
    }

    public void rotate(float degrees) {
        postRotate(degrees, mappedPoints[8], mappedPoints[9]);
    }

    /** True when the point lies inside the mapped quadrilateral. */
    public boolean contains(float x, float y) {
        if (containsNaN(mappedPoints)) {
            return false;
        }
        PointF p = new PointF(x, y);
        PointF a = new PointF(mappedPoints[0], mappedPoints[1]);
        PointF b = new PointF(mappedPoints[2], mappedPoints[3]);
        PointF c = new PointF(mappedPoints[4], mappedPoints[5]);
        PointF d = new PointF(mappedPoints[6], mappedPoints[7]);
        return isAcuteAngle(a, b, p) && isAcuteAngle(b, c, p) && isAcuteAngle(c, d, p) && isAcuteAngle(d, a, p);
    }

    protected boolean containsNaN(float[] points) {
        for (float v : points) {
            if (Float.isNaN(v)) {
                return true;
            }
        }
        return false;
    }

    /** True when p lies on the inner side of the edge a-b, i.e. the angle b-a-p is not obtuse. */
    protected boolean isAcuteAngle(PointF a, PointF b, PointF p) {
        return (p.x - a.x) * (b.x - a.x) + (p.y - a.y) * (b.y - a.y) >= 0;
    }

    public float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }

    /** Hook for items that show a bitmap. */
    public void onBitmapSet(Bitmap bitmap) {
    }

    /** Called when the finger leaves the item after a gesture. */
    public void onRelease() {
        savePosition();
    }

    /** Remembers the current transform; saveEditState and restore work from it. */
    public void savePosition() {
        savedMatrix = new Matrix(transformMatrix);
    }

    public void saveEditState() {
        savePosition();
    }

    /** Puts back the transform remembered by savePosition, if any. */
    public void restorePosition() {
        if (savedMatrix != null) {
            transformMatrix.set(savedMatrix);
            updateMappedPoints();
        }
    }

    public boolean isInteractive(long time) {
        return visible && !locked;
    }

    public boolean isDrawable() {
        return visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public void setOverlayVisible(boolean overlayVisible) {
        this.overlayVisible = overlayVisible;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    /** Mirrors the item about its centre. */
    public void setFlippedHorizontally(boolean flipped) {
        if (flipped != flippedHorizontally) {
            postScaleXY(-1, 1);
        }
        flippedHorizontally = flipped;
    }

    public void setFlippedVertically(boolean flipped) {
        if (flipped != flippedVertically) {
            postScaleXY(1, -1);
        }
        flippedVertically = flipped;
    }

    protected void postScaleXY(float sx, float sy) {
        transformMatrix.postScale(sx, sy, mappedPoints[8], mappedPoints[9]);
        updateMappedPoints();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Decodes an image (file, content or resource uri) with its longer side near maxSize. */
    protected Bitmap decodeUri(Uri uri, int maxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapUtils.decodeBounds(context, uri, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        opts.inSampleSize = BitmapUtils.calculateInSampleSize(maxSize, maxSize, opts.outWidth, opts.outHeight);
        opts.inJustDecodeBounds = false;
        return BitmapUtils.decodeBitmap(context, uri, opts, 1);
    }

    /** Scales the item so its longer side is fraction of the canvas' shorter side, centred. */
    protected void placeCentered(float fraction) {
        updatePoints();
        float side = Math.min(canvasWidth, canvasHeight) * fraction;
        float scale = Math.max(width, height) == 0 ? 1f : side / Math.max(width, height);
        transformMatrix.setScale(scale, scale);
        transformMatrix.postTranslate((canvasWidth - width * scale) / 2f, (canvasHeight - height * scale) / 2f);
        updateMappedPoints();
    }

    /** Frees what the item holds (bitmaps); the item is not drawn afterwards. */
    public void release() {
    }
}
