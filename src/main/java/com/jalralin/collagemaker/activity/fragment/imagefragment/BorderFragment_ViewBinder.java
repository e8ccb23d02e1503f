package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;

/**
 * ButterKnife view binder that casts target to BorderFragment and returns a BorderFragmentUnbinder
 * built from finder and source.
 */
public final class BorderFragment_ViewBinder implements butterknife.internal.ViewBinder<Object> {
    @Override
    public final Unbinder bind(final butterknife.internal.Finder finder, final Object target, final Object source) {
        return new BorderFragmentUnbinder<>((BorderFragment) target, finder, source);
    }
}
