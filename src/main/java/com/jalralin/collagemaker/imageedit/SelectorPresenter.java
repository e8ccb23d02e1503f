package com.jalralin.collagemaker.imageedit;

import com.jalralin.collagemaker.activity.ImageSelectorActivity;
import com.jalralin.collagemaker.mvp.presenter.BasePresenter;

/**
 * Presenter of the photo picker; remembers whether opening the chosen photos was cancelled.
 */
public final class SelectorPresenter extends BasePresenter<ImageSelectorActivity> {
    private volatile boolean cancelled;

    @Override
    public final String getLogTag() {
        return "SelectorPresenter";
    }

    public final void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
