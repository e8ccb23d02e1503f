package com.jalralin.collagemaker.activity.callback;

import java.util.ArrayList;

/**
 * What the photo grid (GalleryMultiSelectGroupView) reports to the screen hosting it.
 */
public interface GalleryCallback {
    boolean isCameraEnabled();

    void onTakePhoto(int position);

    int getSelectedIndex();

    /**
     * Single selection: the tapped photo.
     */
    void onReplaceItem(String path);

    /**
     * Multiple selection: the selected photos after a change.
     */
    void onImagesSaved(ArrayList<String> selectedPaths, String firstSelectedPath);

    void onPreviewPath(String path);

    void onFolderSelected(String folderPath);

    void setExpandArrow(boolean expanded);
}
