package com.jalralin.collagemaker.photoproc.rotation;

/**
 * Zoom of the single photo on the square canvas of the frame screen when no frame shape is chosen
 * ("insta size"): the seek bar runs from the photo fitted into the square to the photo filling it.
 */
public final class FrameMaskHelper {
    private static final int MAX_PROGRESS = 40;

    private float imageRatio = 1f;

    /**
     * ratio is the photo's width over height; the zoom is relative to the fitted photo, so its
     * base scale does not change the result.
     */
    public void setImageInfo(float ratio, float baseScale) {
        if (ratio > 0 && !Float.isInfinite(ratio)) {
            imageRatio = ratio;
        }
    }

    /** Zoom relative to the fitted photo for a seek-bar position: 1 at 0, fill at the end. */
    public float getRatio(int progress) {
        float fill = imageRatio >= 1 ? imageRatio : 1f / imageRatio;
        float t = Math.max(0, Math.min(progress, MAX_PROGRESS)) / (float) MAX_PROGRESS;
        return 1f + (fill - 1f) * t;
    }
}
