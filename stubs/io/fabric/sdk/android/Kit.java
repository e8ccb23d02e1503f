package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit (crash-reporting SDK, not rebuilt): a kit handed to Fabric.with. */
public abstract class Kit {
}
