package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.jalralin.baseutils.geometry.ControlPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cell of one photo: a polygon in the template's 0..100 space, and its shape in view pixels
 * after layout (inset by half the spacing, shrunk by the abnormity factor for shaped layouts,
 * corners rounded). A template polygon may end with a (-1, maskKey) point naming its mask.
 */
public final class PhotoFrame {
    private final List<PointF> points = new ArrayList<>();
    private int maskKey;
    private boolean fixed;
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final List<PointF> pixelPoints = new ArrayList<>();
    private float borderWidth;

    public PhotoFrame(PointF[] template) {
        setPoints(Arrays.asList(template));
    }

    /** Live vertices in 0..100 space (the drag helper edits copies and puts them back). */
    public List<PointF> getPoints() {
        return points;
    }

    public List<PointF> copyPoints() {
        List<PointF> copy = new ArrayList<>();
        for (PointF p : points) {
            copy.add(new PointF(p.x, p.y));
        }
        return copy;
    }

    /**
     * Takes the vertices (copied); a closing (-1, maskKey) point sets the mask. A piece with a mask
     * or one that is not an upright rectangle is a shaped (fixed) piece.
     */
    public void setPoints(List<PointF> newPoints) {
        if (newPoints == points) {
            return;
        }
        List<PointF> copy = new ArrayList<>();
        boolean terminated = false;
        for (PointF p : newPoints) {
            if (p.x < 0) {
                maskKey = (int) p.y;
                terminated = true;
            } else {
                copy.add(new PointF(p.x, p.y));
            }
        }
        points.clear();
        points.addAll(copy);
        if (terminated) {
            RectF rect = getRect();
            boolean upright = points.size() == 4;
            for (PointF p : points) {
                upright &= (p.x == rect.left || p.x == rect.right) && (p.y == rect.top || p.y == rect.bottom);
            }
            fixed = maskKey != 0 || !upright;
        }
    }

    /** Shaped (abnormity) pieces keep their corners when an edge is dragged. */
    public boolean isFixed() {
        return fixed;
    }

    /** Bounds of the polygon in 0..100 space. */
    public RectF getRect() {
        RectF rect = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (PointF p : points) {
            rect.left = Math.min(rect.left, p.x);
            rect.top = Math.min(rect.top, p.y);
            rect.right = Math.max(rect.right, p.x);
            rect.bottom = Math.max(rect.bottom, p.y);
        }
        return rect;
    }

    /**
     * Lays the cell out on a width x height view. spacing is in hundredths of the shorter view
     * side (half of it on each side of an inner edge), abnormity shrinks shaped pieces about their
     * centre, radius rounds the corners as a fraction of half the shorter cell side.
     */
    public void layout(float spacing, float abnormity, float radius, int width, int height) {
        borderWidth = spacing * Math.min(width, height) / 100f;
        pixelPoints.clear();
        RectF rect = getRect();
        float cx = rect.centerX();
        float cy = rect.centerY();
        float shrink = fixed && abnormity > 0 ? abnormity : 1f;
        for (PointF p : points) {
            float x = cx + (p.x - cx) * shrink;
            float y = cy + (p.y - cy) * shrink;
            pixelPoints.add(new PointF(x * width / 100f, y * height / 100f));
        }
        insetPolygon(borderWidth / 2f);
        path.reset();
        bounds.setEmpty();
        if (pixelPoints.isEmpty()) {
            return;
        }
        bounds.set(pixelPoints.get(0).x, pixelPoints.get(0).y, pixelPoints.get(0).x, pixelPoints.get(0).y);
        for (PointF p : pixelPoints) {
            bounds.union(p.x, p.y);
        }
        float r = radius * Math.min(bounds.width(), bounds.height()) / 2f;
        if (r <= 0 || pixelPoints.size() < 3) {
            path.moveTo(pixelPoints.get(0).x, pixelPoints.get(0).y);
            for (int i = 1; i < pixelPoints.size(); i++) {
                path.lineTo(pixelPoints.get(i).x, pixelPoints.get(i).y);
            }
        } else {
            int n = pixelPoints.size();
            for (int i = 0; i < n; i++) {
                PointF prev = pixelPoints.get((i + n - 1) % n);
                PointF cur = pixelPoints.get(i);
                PointF next = pixelPoints.get((i + 1) % n);
                PointF a = towards(cur, prev, r);
                PointF b = towards(cur, next, r);
                if (i == 0) {
                    path.moveTo(a.x, a.y);
                } else {
                    path.lineTo(a.x, a.y);
                }
                path.quadTo(cur.x, cur.y, b.x, b.y);
            }
        }
        path.close();
    }

    private static PointF towards(PointF from, PointF to, float distance) {
        float len = (float) Math.hypot(to.x - from.x, to.y - from.y);
        float d = len == 0 ? 0 : Math.min(distance, len / 2f) / len;
        return new PointF(from.x + (to.x - from.x) * d, from.y + (to.y - from.y) * d);
    }

    /** Moves every vertex towards the polygon's centroid so each edge moves in by about d. */
    private void insetPolygon(float d) {
        if (d <= 0 || pixelPoints.size() < 3) {
            return;
        }
        int n = pixelPoints.size();
        float area = 0;
        for (int i = 0; i < n; i++) {
            PointF a = pixelPoints.get(i);
            PointF b = pixelPoints.get((i + 1) % n);
            area += a.x * b.y - b.x * a.y;
        }
        float sign = area >= 0 ? 1 : -1;
        List<PointF> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            PointF prev = pixelPoints.get((i + n - 1) % n);
            PointF cur = pixelPoints.get(i);
            PointF next = pixelPoints.get((i + 1) % n);
            PointF n1 = normal(prev, cur, sign);
            PointF n2 = normal(cur, next, sign);
            float nx = n1.x + n2.x;
            float ny = n1.y + n2.y;
            float dot = 1 + n1.x * n2.x + n1.y * n2.y;
            float k = dot < 0.1f ? d : d / dot;
            result.add(new PointF(cur.x + nx * k, cur.y + ny * k));
        }
        pixelPoints.clear();
        pixelPoints.addAll(result);
    }

    /** Unit normal of the edge a-b pointing into the polygon. */
    private static PointF normal(PointF a, PointF b, float sign) {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        float len = (float) Math.hypot(dx, dy);
        if (len == 0) {
            return new PointF(0, 0);
        }
        return new PointF(-dy / len * sign, dx / len * sign);
    }

    /** The cell outline in view pixels. */
    public Path getPath() {
        return path;
    }

    /** Bounds of the laid-out cell in view pixels. */
    public RectF getBounds() {
        return new RectF(bounds);
    }

    public PointF getCenter() {
        return new PointF(bounds.centerX(), bounds.centerY());
    }

    /** Spacing in pixels between this cell and its neighbours. */
    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * One drag handle per edge of the laid-out cell, centred on the edge in view pixels: width is
     * the edge length, angle the edge direction (0 for a horizontal edge).
     */
    public List<ControlPoint> getControlPoints() {
        List<ControlPoint> handles = new ArrayList<>();
        int n = pixelPoints.size();
        for (int i = 0; i < n; i++) {
            PointF a = pixelPoints.get(i);
            PointF b = pixelPoints.get((i + 1) % n);
            float angle = (float) Math.toDegrees(Math.atan2(b.y - a.y, b.x - a.x));
            angle = ((angle % 180) + 180) % 180;
            boolean horizontal = Math.abs(angle) < 1 || Math.abs(angle - 180) < 1;
            handles.add(new ControlPoint(new PointF((a.x + b.x) / 2f, (a.y + b.y) / 2f),
                    (float) Math.hypot(b.x - a.x, b.y - a.y), 0f, horizontal ? 0f : angle, horizontal, false));
        }
        return handles;
    }

}
