/*
 * Returns constant configuration strings: two ids, an app key, the package name, and two colors in
 * Android's #AARRGGBB form. The colors are solid white and white at 0x99 alpha, about 60% opaque.
 */
package com.jalralin.collagemaker.activity;

final class ConfigValues {
    final LooperRunnable looperRunnable;

    ConfigValues(LooperRunnable looperRunnable) {
        this.looperRunnable = looperRunnable;
    }

    public final String getPrimaryId() {
        return "YOUR_APP_ID";
    }

    public final String getAppKey() {
        return "YOUR_APP_KEY";
    }

    public final String getPackageName() {
        return "com.jalralin.collagemaker";
    }

    public final String getSecondaryId() {
        return "YOUR_SECONDARY_ID";
    }

    public final String getWhiteColor() {
        return "#FFFFFF";
    }

    public final String getTransparentWhiteColor() {
        return "#99FFFFFF";
    }
}
