/*
 * Butter Knife ViewBinder for ImageGalleryFragment: bind creates an ImageGalleryFragmentBinder for
 * the target and source and returns it as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageGalleryFragment_ViewBinder implements ViewBinder<ImageGalleryFragment> {
    @Override
    public final Unbinder bind(Finder finder, ImageGalleryFragment target, Object source) {
        return new ImageGalleryFragmentBinder<>(target, finder, source);
    }
}
