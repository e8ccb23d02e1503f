package com.jalralin.collagemaker.mvp.view;

import com.jalralin.collagemaker.imageedit.ImageEditPresenter;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.GraphicsItem;
import com.jalralin.collagemaker.photoproc.graphicsitems.TextItem;

/**
 * What the edit presenter and the collage menu ask of the edit activity.
 */
public interface ImageEditView extends BaseImageView<ImageEditPresenter> {
    /**
     * Opens the text panel for the given edit type, unless it already shows.
     */
    void sendViewEvent(int eventType);

    void removeTextFragment();

    void onTextItemSelected(TextItem item);

    /**
     * Adds an item to the item view and selects it.
     */
    void addItem(GraphicItem item);

    /**
     * Hands the cell menu's photo to the item view to swap with the next cell tapped.
     */
    void setEditItem(GraphicsItem item);

    void setToolsMenuIndex(int index);

    void setRatioAndBgVisible(boolean visible);

    /**
     * Fit mode 1 shows the fill icon, any other the inside icon.
     */
    void updateInsideButtons(int fitMode);

    void onCropRequested();

    void refreshCollageLayoutFragments();
}
