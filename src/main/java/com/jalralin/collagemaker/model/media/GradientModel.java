/*
 * Holds one gradient preset's pattern drawable, two colours and direction, all fixed at
 * construction. Only code in the same package can create one.
 */
package com.jalralin.collagemaker.model.media;

import android.graphics.drawable.GradientDrawable;

/**
 * One two-colour gradient preset.
 */
public final class GradientModel {
    private final int drawableId;
    private final int[] colors;
    private final GradientDrawable.Orientation orientation;

    GradientModel(int drawableId, int startColor, int endColor, GradientDrawable.Orientation orientation) {
        this.drawableId = drawableId;
        // Index 0 is the start colour and index 1 the end colour, as the getters read them.
        this.colors = new int[]{startColor, endColor};
        this.orientation = orientation;
    }

    /** The preset's pattern drawable, 0 when it has none. */
    public int getDrawableId() {
        return drawableId;
    }

    public int getStartColor() {
        return colors[0];
    }

    public int getEndColor() {
        return colors[1];
    }

    /**
     * Returns a copy, so changing the returned array leaves the preset's colours unchanged.
     */
    public int[] getColors() {
        return colors.clone();
    }

    public GradientDrawable.Orientation getOrientation() {
        return orientation;
    }
}
