/*
 * Binds ImageResultActivity's views by returning a new ImageResultActivityBinding built from the
 * given target, finder and source.
 */
package com.jalralin.collagemaker.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageResultActivity_ViewBinder implements ViewBinder<ImageResultActivity> {
    @Override
    public final Unbinder bind(Finder finder, ImageResultActivity target, Object source) {
        return new ImageResultActivityBinding<>(target, finder, source);
    }
}
