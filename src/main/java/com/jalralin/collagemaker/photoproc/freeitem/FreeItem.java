/*
 * Base for items placed on the free canvas, keeping a transform Matrix alongside plain running
 * copies of translation, scale and rotation. translate and rotate post onto transformMatrix and
 * add to those totals. contains maps boundsPoints through the matrix, caches the result in
 * transformedPoints and tests the point against the four edges. rotate pivots on
 * transformedPoints[16] and [17], so contains must have filled that array before rotate runs.
 * Subclasses supply draw and copy.
 */
package com.jalralin.collagemaker.photoproc.freeitem;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;

public abstract class FreeItem extends GraphicItem {
    public int widthPx;
    public int heightPx;
    public String label;
    public int layerIndex;
    public int zOrder;
    public float translateX;
    public float translateY;
    public boolean mirrored;
    public boolean dirty;
    public float baseScale;
    public float scaleX;
    public float scaleY;
    public float scaleOffset;
    public float rotation;
    public float offsetX;
    public float offsetY;
    public boolean flipped;
    public int cornerIndex;
    public float[] transformedPoints;
    public Matrix matrix;
    public int minWidth;
    public int minHeight;
    public boolean hidden;
    public float[] boundsPoints;
    public float[] anchorPoints;
    public int index;

    public FreeItem() {
        visible = true;
        locked = false;
        hidden = false;
        mirrored = false;
        scaleX = 1.0f;
        scaleY = 1.0f;
        translateX = 0.0f;
        translateY = 0.0f;
        baseScale = 1.0f;
        matrix = new Matrix();
        transformMatrix = new Matrix();
    }

    // Hit test: the point must lie on the inner side of all four edges of the transformed bounds
    @Override
    public final boolean contains(final float x, final float y) {
        if (boundsPoints == null) return false;
        final float[] dst = boundsPoints.clone();
        this.transformMatrix.mapPoints(dst, boundsPoints);
        // A NaN anywhere counts as a hit and leaves transformedPoints as it was.
        if (containsNaN(dst)) return true;
        this.transformedPoints = dst;
        // The corners sit at indices 0, 4, 8 and 12 (x, then y) and are taken in order around the
        // shape.
        final PointF point_a = new PointF(this.transformedPoints[0], this.transformedPoints[1]);
        final PointF point_b = new PointF(this.transformedPoints[4], this.transformedPoints[5]);
        final PointF point_c = new PointF(this.transformedPoints[8], this.transformedPoints[9]);
        final PointF point_d = new PointF(this.transformedPoints[12], this.transformedPoints[13]);
        final PointF point = new PointF(x, y);
        // For a square A(0,0), B(10,0), C(10,10), D(0,10), the point (5,5) gives 50 on every edge
        // and is inside. The point (15,5) gives -50 on the C-to-D test and is rejected.
        final boolean sign1 = this.isAcuteAngle(point_a, point_b, point);
        final boolean sign2 = this.isAcuteAngle(point_b, point_c, point);
        final boolean sign3 = this.isAcuteAngle(point_c, point_d, point);
        final boolean sign4 = this.isAcuteAngle(point_d, point_a, point);
        return sign1 && sign2 && sign3 && sign4;
    }

    public abstract FreeItem copy();

    @Override
    protected final boolean containsNaN(float[] dst) {
        for (int i = 0; i < dst.length; i++) {
            if (Float.isNaN(dst[i])) return true;
        }
        return false;
    }

    @Override
    protected final boolean isAcuteAngle(PointF point, PointF point2, PointF point3) {
        final double t = (point3.x - point.x) * (point2.x - point.x) + (point3.y - point.y) * (point2.y - point.y);

        return t > 0.0 || Double.isNaN(t);
    }

    @Override
    public final float distance(final float x1, final float y1, final float x2, final float y2) {
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void translate(float dx, float dy) {
        // postTranslate applies after the existing transform, so dx and dy are in canvas
        // coordinates.
        this.transformMatrix.postTranslate(dx, dy);
        this.translateY += dy;
        this.translateX += dx;
    }

    @Override
    public void rotate(float angle) {
        // The pivot is whatever the last contains call cached and is not recomputed here. After a
        // translate it lags until contains runs again.
        transformMatrix.postRotate(angle, this.transformedPoints[16], this.transformedPoints[17]);
        this.rotation += angle;
    }

    @Override
    public abstract void draw(final Canvas canvas);

    @Override
    public final int getWidth() {
        // Measures the untransformed edge from corner 0 to corner 1, scales it and truncates the
        // result to int; transformMatrix is not consulted.
        return (int) (this.distance(this.boundsPoints[0], this.boundsPoints[1], this.boundsPoints[4], this.boundsPoints[5]) * this.scaleX);
    }

    @Override
    public final int getHeight() {
        // Same approach, along the edge from corner 0 to corner 3 (indices 12 and 13).
        return (int) (this.distance(this.boundsPoints[0], this.boundsPoints[1], this.boundsPoints[12], this.boundsPoints[13]) * this.scaleX);
    }
}
