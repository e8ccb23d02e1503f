package com.jalralin.baseutils.utils;

import java.util.Random;

public final class RandomUtils {
    private static final Random random = new Random();

    /**
     * A random int from 0 up to, not including, bound.
     */
    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
