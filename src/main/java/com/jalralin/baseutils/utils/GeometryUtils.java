package com.jalralin.baseutils.utils;

public final class GeometryUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return min + RandomUtils.nextInt(max - min + 1);
    }
}
