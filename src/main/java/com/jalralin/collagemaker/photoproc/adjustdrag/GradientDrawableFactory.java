package com.jalralin.collagemaker.photoproc.adjustdrag;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builds the gradient drawables of the gradient backgrounds. */
public final class GradientDrawableFactory {
    private GradientDrawableFactory() {
    }

    /** Top-to-bottom gradient between two colours. */
    public static Drawable createDrawable(int startColor, int endColor) {
        return createGradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
    }

    /** Gradient through the colours in the given direction; null without at least two colours. */
    public static Drawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors) {
        if (colors == null || colors.length < 2) {
            return null;
        }
        return new GradientDrawable(orientation == null ? GradientDrawable.Orientation.TOP_BOTTOM : orientation, colors);
    }
}
