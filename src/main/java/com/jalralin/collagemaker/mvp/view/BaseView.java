package com.jalralin.collagemaker.mvp.view;

/**
 * View of the free-mode fragments (BaseFreeFragment).
 */
public interface BaseView<P> extends FragmentView<P> {
    /**
     * Redraws the free canvas.
     */
    void requestRender();
}
