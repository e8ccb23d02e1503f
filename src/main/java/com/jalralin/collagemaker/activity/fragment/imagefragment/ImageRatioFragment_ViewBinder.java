/*
 * Butter Knife ViewBinder for ImageRatioFragment: bind creates an ImageRatioFragmentBinding for
 * the target and source and returns it as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageRatioFragment_ViewBinder implements ViewBinder<ImageRatioFragment> {
    @Override
    public final Unbinder bind(Finder finder, ImageRatioFragment target, Object source) {
        return new ImageRatioFragmentBinding<>(target, finder, source);
    }
}
