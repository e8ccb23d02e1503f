package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.ArrayList;
import java.util.List;

/**
 * The doodle layer: free-hand strokes over the collage. Strokes are kept in layer space; touch
 * points are mapped into it through the inverse of the layer matrix, which follows the display
 * rect. Undone strokes wait on a redo stack until a new stroke starts.
 */
public class DoodleItem extends GraphicItem {
    private final List<DoodlePath> paths = new ArrayList<>();
    private final List<DoodlePath> undone = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix inverse = new Matrix();
    private DoodlePath currentPath;
    private int brushColor = Color.RED;
    private float brushWidth = 12f;
    private boolean eraserMode;

    public DoodleItem() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Takes the canvas size given with setWidth/setHeight as its view size. */
    public void initItem() {
        viewWidth = width;
        viewHeight = height;
        canvasWidth = width;
        canvasHeight = height;
        updatePoints();
    }

    /** Makes the layer visible and editable for drawing. */
    public void activate() {
        visible = true;
        editable = true;
        locked = false;
    }

    public int getColor() {
        return brushColor;
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setBrushWidth(float width) {
        brushWidth = width;
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    private PointF toLayer(float x, float y) {
        float[] point = {x, y};
        transformMatrix.invert(inverse);
        inverse.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public void startPath(float x, float y) {
        PointF p = toLayer(x, y);
        currentPath = new DoodlePath(p.x, p.y, brushColor, brushWidth / Math.max(0.01f, getScale()), eraserMode);
        paths.add(currentPath);
        undone.clear();
    }

    public void addPoint(PointF point) {
        if (currentPath != null) {
            currentPath.addPoint(toLayer(point.x, point.y));
        }
    }

    public DoodlePath getCurrentPath() {
        return currentPath;
    }

    public void undo() {
        if (!paths.isEmpty()) {
            undone.add(paths.remove(paths.size() - 1));
            currentPath = null;
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            paths.add(undone.remove(undone.size() - 1));
        }
    }

    public int getPathCount() {
        return paths.size();
    }

    public boolean canUndo() {
        return !paths.isEmpty();
    }

    public boolean canRedo() {
        return !undone.isEmpty();
    }

    /**
     * Scales the layer about (px, py). dx and dy are the offsets the caller already posted with
     * postTranslate, so only the scale is applied here.
     */
    public void postTransform(float dx, float dy, float sx, float sy, float px, float py) {
        transformMatrix.postScale(sx, sy, px, py);
        updateMappedPoints();
    }

    @Override
    public boolean isDrawable() {
        return visible && !paths.isEmpty();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible || paths.isEmpty()) {
            return;
        }
        int save = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        canvas.concat(transformMatrix);
        for (DoodlePath path : paths) {
            paint.setColor(path.color);
            paint.setStrokeWidth(path.width);
            paint.setXfermode(path.eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            canvas.drawPath(path, paint);
        }
        canvas.restoreToCount(save);
    }
}
