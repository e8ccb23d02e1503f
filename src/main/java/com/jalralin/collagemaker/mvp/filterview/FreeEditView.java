package com.jalralin.collagemaker.mvp.filterview;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What the free edit presenter asks of the free edit activity.
 */
public interface FreeEditView {
    void invalidateView();

    /**
     * Leaves the editor because none of its photos is readable any more.
     */
    void onImageDeleted();

    void onImagesReloaded(ArrayList<String> paths);

    /**
     * Shows the menu of the selected free image.
     */
    void updateMenuLayout();

    /**
     * Hides that menu; true also clears the selection.
     */
    void hideFreeMenu(boolean clearSelection);

    /**
     * Opens the text panel.
     */
    void onTextEditRequested();

    /**
     * Opens the text panel with the keyboard.
     */
    void showTextInput();

    void hideTextPanel();

    void openCropPage();

    void showFragment(Class<?> cls, Bundle args, boolean addToBackStack, boolean animate);

    /**
     * Removes the fragment of that class; null pops the whole back stack.
     */
    void switchFragment(Class<?> cls);
}
