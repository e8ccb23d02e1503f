package com.jalralin.baseutils.geometry;

import android.graphics.PointF;

/**
 * A drag handle on the border of a collage cell: its centre, size, rotation angle (NaN when the
 * edge has none) and flags for a horizontal edge and a corner.
 */
public final class ControlPoint {
    private final PointF center;
    private final float width;
    private final float height;
    private final float angle;
    private final boolean horizontal;
    private final boolean corner;

    public ControlPoint(PointF center, float width, float height, float angle, boolean horizontal, boolean corner) {
        this.center = center;
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.horizontal = horizontal;
        this.corner = corner;
    }

    public PointF getCenter() {
        return center;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getAngle() {
        return angle;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public boolean isCorner() {
        return corner;
    }
}
