package com.jalralin.collagemaker.mvp.view;

/**
 * View of the batch (Multi-Fit) screen and its fragments.
 */
public interface BaseBatchView<P> extends FragmentView<P> {
    /**
     * Redraws the cards of the shared card list.
     */
    void refreshAdapter();

    void setFitLayoutText(String text);

    void resetFitLayout();
}
