/*
 * View contract for opening the gallery or camera and receiving a taken photo's path.
 */
package com.jalralin.collagemaker.mvp.view;

public interface ImageGalleryView extends ImageFragmentView {
    void showGallery();

    void showCamera();

    void onPhotoTaken(String path);
}
