package com.jalralin.baseutils.utils;

import android.os.Bundle;

/**
 * Builds a Bundle in one chain.
 */
public final class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    /**
     * Stores true under key.
     */
    public BundleBuilder putFlag(String key) {
        bundle.putBoolean(key, true);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
