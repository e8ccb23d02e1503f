package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;

/**
 * target must be a BackgroundFragment, or the cast throws ClassCastException.
 */
public final class BackgroundFragment_ViewBinder implements butterknife.a.g {
    @Override
    public final Unbinder a(final butterknife.a.c_2 finder, final Object target, final Object source) {
        return new BackgroundFragmentBinding<>((BackgroundFragment) target, finder, source);
    }
}
