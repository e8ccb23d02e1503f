package com.jalralin.baseutils.graphics;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon clip path in canvas pixels. Points are added in order; adjust rebuilds the path with
 * the polygon moved inwards and its corners rounded.
 */
public final class ClipPathData extends Path {
    private final List<PointF> points = new ArrayList<>();

    /**
     * width and height are the canvas size the points were scaled to.
     */
    public ClipPathData(float width, float height) {
    }

    public void addPoint(PointF point) {
        if (points.isEmpty()) {
            moveTo(point.x, point.y);
        } else {
            lineTo(point.x, point.y);
        }
        points.add(point);
    }

    public RectF getBounds() {
        RectF bounds = new RectF();
        computeBounds(bounds, true);
        return bounds;
    }

    /**
     * True for an axis-aligned rectangle: four points, every edge horizontal or vertical.
     */
    public boolean isRegular() {
        if (points.size() != 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % 4);
            if (a.x != b.x && a.y != b.y) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the path from the points with every edge moved inwards by inset and every corner
     * rounded with radius cornerRadius (at most half of each adjacent edge).
     */
    public void adjust(float inset, float cornerRadius, boolean closed) {
        int n = points.size();
        if (n < 3) {
            return;
        }
        // The sign of the shoelace sum tells on which side of each edge the inside lies.
        float area = 0;
        for (int i = 0; i < n; i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % n);
            area += a.x * b.y - b.x * a.y;
        }
        float side = area > 0 ? 1 : -1;
        List<PointF> moved = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            PointF prev = points.get((i + n - 1) % n);
            PointF cur = points.get(i);
            PointF next = points.get((i + 1) % n);
            PointF n1 = normal(prev, cur, side);
            PointF n2 = normal(cur, next, side);
            float dot = 1 + n1.x * n2.x + n1.y * n2.y;
            // Miter offset: both edges end up exactly inset away from the new corner.
            float scale = dot < 1e-3f ? inset : inset / dot;
            float sx = dot < 1e-3f ? n1.x : n1.x + n2.x;
            float sy = dot < 1e-3f ? n1.y : n1.y + n2.y;
            moved.add(new PointF(cur.x + sx * scale, cur.y + sy * scale));
        }
        reset();
        for (int i = 0; i < n; i++) {
            PointF corner = moved.get(i);
            PointF a = toward(corner, moved.get((i + n - 1) % n), cornerRadius);
            PointF b = toward(corner, moved.get((i + 1) % n), cornerRadius);
            if (i == 0) {
                moveTo(a.x, a.y);
            } else {
                lineTo(a.x, a.y);
            }
            quadTo(corner.x, corner.y, b.x, b.y);
        }
        if (closed) {
            close();
        }
    }

    private static PointF normal(PointF from, PointF to, float side) {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float len = (float) Math.hypot(dx, dy);
        return len == 0 ? new PointF() : new PointF(-dy / len * side, dx / len * side);
    }

    private static PointF toward(PointF from, PointF to, float distance) {
        float len = (float) Math.hypot(to.x - from.x, to.y - from.y);
        float t = len == 0 ? 0 : Math.min(distance, len / 2) / len;
        return new PointF(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
    }
}
