package com.jalralin.collagemaker.mvp.view;

public interface ZoomStateView extends ImageFragmentView {
    /**
     * Enables the zoom-in button.
     */
    void onSingleMode(boolean enabled);

    /**
     * Enables the zoom-out button.
     */
    void setMiddleLayoutBackground(boolean enabled);
}
