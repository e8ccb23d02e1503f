package com.jalralin.collagemaker.mvp.view;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What the image presenters tell their screen: the edit activity or one of its edit fragments.
 */
public interface BaseImageView<P> extends FragmentView<P> {
    void refreshEditLayout();

    void setEditLayoutProgress(int progress);

    void runOnEditLayout(int page);

    void setPreviewSize(int width, int height);

    boolean isFragmentShown(Class<?> cls);

    void startFragmentWithArgs(Class<?> cls, Bundle args, boolean addToBackStack, boolean animate);

    /**
     * Removes the fragment of that class; null pops the whole back stack.
     */
    void removeFragment(Class<?> cls);

    void setActivityEditMode(boolean isEdit);

    void setActivityLocked(boolean isLock);

    void backToGallery();

    void applyImagePaths(ArrayList<String> paths);

    void setEditToolsMenuEnabled(boolean enabled);

    void updateRatioLayout();

    void disableItemViewFlip();

    void hideSwapToast();

    void resetEditLayout();

    void hideEditLayoutView();

    void showItemView();

    void hideItemView();

    void setSingleImageMode(boolean single);

    void setAddPhotoEnabled(boolean enabled);

    void showBackground();

    void hideBackground();

    void setMaskBackground(boolean show);

    void setSaveButtonsClickable(boolean clickable);

    void showStickerFromStore();
}
