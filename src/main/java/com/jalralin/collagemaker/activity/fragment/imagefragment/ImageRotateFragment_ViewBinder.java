/*
 * Butter Knife view binder for ImageRotateFragment: bind passes the target, finder and source to a
 * new ImageRotateFragmentBinding and returns it as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageRotateFragment_ViewBinder implements ViewBinder<ImageRotateFragment>
{
    @Override
    public final Unbinder bind(final Finder finder, final ImageRotateFragment target, final Object source)
    {
        return new ImageRotateFragmentBinding<>(target, finder, source);
    }
}
