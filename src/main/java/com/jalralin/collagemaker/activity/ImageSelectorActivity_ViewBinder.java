/*
 * Binds ImageSelectorActivity's views and click handlers by creating an
 * ImageSelectorActivityBinding from the given target, finder and source.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageSelectorActivity_ViewBinder implements ViewBinder<ImageSelectorActivity> {
    @Override
    public final Unbinder bind(Finder finder, ImageSelectorActivity target, Object source) {
        return new ImageSelectorActivityBinding<>(target, finder, source);
    }
}
