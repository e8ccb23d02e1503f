package com.jalralin.collagemaker.mvp.view;

/**
 * Ratio panel of the edit and of the free screen.
 */
public interface ImageRatioView extends FragmentView {
}
