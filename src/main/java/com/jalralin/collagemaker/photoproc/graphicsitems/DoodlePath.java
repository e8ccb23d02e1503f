package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Path;
import android.graphics.PointF;

/** One stroke of the doodle: its points, smoothed into a Path, with its colour and width. */
public final class DoodlePath extends Path {
    final int color;
    final float width;
    final boolean eraser;
    private int pointCount;
    private float lastX;
    private float lastY;

    DoodlePath(float x, float y, int color, float width, boolean eraser) {
        this.color = color;
        this.width = width;
        this.eraser = eraser;
        moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    /** Continues the stroke to the point with a curve through the midpoint. */
    public void addPoint(PointF point) {
        quadTo(lastX, lastY, (lastX + point.x) / 2f, (lastY + point.y) / 2f);
        lastX = point.x;
        lastY = point.y;
        pointCount++;
    }

    public int getPointCount() {
        return pointCount;
    }
}
