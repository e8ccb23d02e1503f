/*
 * Butter Knife ViewBinder for ImageGradientFragment: bind creates an ImageGradientFragmentBinder
 * for the target and source and returns it as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageGradientFragment_ViewBinder implements ViewBinder<ImageGradientFragment> {
    @Override
    public final Unbinder bind(Finder finder, ImageGradientFragment target, Object source) {
        return new ImageGradientFragmentBinder<>(target, finder, source);
    }
}
