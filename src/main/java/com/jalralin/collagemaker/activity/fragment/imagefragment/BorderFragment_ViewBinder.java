package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;

/**
 * target must be a BorderFragment, or the cast throws ClassCastException.
 */
public final class BorderFragment_ViewBinder implements butterknife.a.g {
    @Override
    public final Unbinder a(final butterknife.a.c_2 finder, final Object target, final Object source) {
        return new BorderFragmentUnbinder<>((BorderFragment) target, finder, source);
    }
}
