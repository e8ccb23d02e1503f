/*
 * Keeps a fixed list of gradient presets whose list index is the value stored as a gradient
 * position, and maps an index back to its preset with a range check. It also exposes the
 * MediaStore image media type constant.
 */
package com.jalralin.collagemaker.model.media;

import android.graphics.drawable.GradientDrawable.Orientation;
import android.provider.MediaStore;

import com.photocollage.collagemaker.photoeditor.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The gradient background presets, indexed as stored in the gradient position preferences.
 */
public final class BackgroundModelManager {
    /**
     * Fourteen presets at indexes 0 to 13; only the last has a pattern drawable and a diagonal
     * orientation, and the rest have drawable 0 and run top to bottom. Stored positions stay valid
     * when presets are appended, but inserting or reordering entries shifts what a stored index
     * points to.
     */
    private static final List<GradientModel> GRADIENTS = Collections.unmodifiableList(Arrays.asList(
            new GradientModel(0, 0xFFFF9A9E, 0xFFFAD0C4, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFFA18CD1, 0xFFFBC2EB, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFFFFECD2, 0xFFFCB69F, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFF84FAB0, 0xFF8FD3F4, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFFA1C4FD, 0xFFC2E9FB, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFFD4FC79, 0xFF96E6A1, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFFF6D365, 0xFFFDA085, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFF667EEA, 0xFF764BA2, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFFFF0844, 0xFFFFB199, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFF30CFD0, 0xFF330867, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFFF093FB, 0xFFF5576C, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFF43E97B, 0xFF38F9D7, Orientation.TOP_BOTTOM),
            new GradientModel(0, 0xFF4FACFE, 0xFF00F2FE, Orientation.TOP_BOTTOM),
            new GradientModel(R.drawable.pattern_gradient_14, 0xFFFA709A, 0xFFFEE140, Orientation.TL_BR)));

    /**
     * The list is unmodifiable, so a caller that tries to add or remove presets gets an exception.
     */
    public static List<GradientModel> getGradients() {
        return GRADIENTS;
    }

    /** The preset at index; null outside the list (e.g. the unset position -1). */
    public static GradientModel getGradientModel(int index) {
        // For example, 13 returns the last preset, while 14 or -1 give null, so callers must
        // handle null.
        return index >= 0 && index < GRADIENTS.size() ? GRADIENTS.get(index) : null;
    }

    public static int getImageMediaType() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }
}
