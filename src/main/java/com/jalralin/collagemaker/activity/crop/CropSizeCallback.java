package com.jalralin.collagemaker.activity.crop;

/**
 * Reports the crop size in pixels of the source image.
 */
public interface CropSizeCallback {
    void onSizeChanged(int width, int height);
}
