package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric (crash-reporting SDK, not rebuilt): keeps the kits and sends nothing. */
public class Fabric {
    private static Fabric instance;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        instance = new Fabric(kits);
        return instance;
    }
}
