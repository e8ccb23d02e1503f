package com.jalralin.collagemaker.photoproc.freeitem;

/**
 * Where a photo of the free collage starts: its centre as fractions of the canvas (x, y), its
 * size as a fraction of the canvas side (sizeRatio) and its tilt in degrees.
 */
public final class AnchorPoint {
    public float x;
    public float y;
    public float sizeRatio;
    public int rotation;
}
