package com.jalralin.collagemaker.mvp.view;

/**
 * Home screen view.
 */
public interface ImageMainView {
    void showLoading();
}
