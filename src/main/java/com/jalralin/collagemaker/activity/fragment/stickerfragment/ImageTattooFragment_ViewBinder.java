/*
 * ButterKnife ViewBinder whose bind() casts the target to ImageTattooFragment and returns an
 * ImageTattooFragment_ViewBinding built from the finder and source as the Unbinder; other target
 * types throw ClassCastException.
 */
package com.jalralin.collagemaker.activity.fragment.stickerfragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageTattooFragment_ViewBinder
        implements ViewBinder<Object> {
    public final Unbinder bind(Finder butterknifefinder, Object target, Object source)
    {
        ImageTattooFragment imagetattoofragment = (ImageTattooFragment)target;
        return new ImageTattooFragment_ViewBinding<>(imagetattoofragment, butterknifefinder, source);
    }
}
