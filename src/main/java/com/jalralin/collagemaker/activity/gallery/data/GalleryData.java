package com.jalralin.collagemaker.activity.gallery.data;

import java.util.ArrayList;

/**
 * The photos ticked in the photo pickers, kept while moving between screens.
 */
public final class GalleryData {
    public static final ArrayList<String> selectedPaths = new ArrayList<>();

    public static void reset() {
        selectedPaths.clear();
    }
}
