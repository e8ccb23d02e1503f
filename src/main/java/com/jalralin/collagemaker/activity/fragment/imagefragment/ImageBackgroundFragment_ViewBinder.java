/*
 * ButterKnife binder for ImageBackgroundFragment: bind wraps the target, finder and source in an
 * ImageBackgroundBinding and returns it as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageBackgroundFragment_ViewBinder implements ViewBinder<ImageBackgroundFragment> {
    @Override
    public Unbinder bind(Finder finder, ImageBackgroundFragment target, Object source) {
        return new ImageBackgroundBinding<>(target, finder, source);
    }
}
