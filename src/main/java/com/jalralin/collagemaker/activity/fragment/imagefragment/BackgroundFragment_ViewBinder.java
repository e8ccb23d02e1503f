package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;

/**
 * ButterKnife view binder that casts target to BackgroundFragment and returns a
 * BackgroundFragmentBinding built from finder and source.
 */
public final class BackgroundFragment_ViewBinder implements butterknife.internal.ViewBinder<Object> {
    @Override
    public final Unbinder bind(final butterknife.internal.Finder finder, final Object target, final Object source) {
        return new BackgroundFragmentBinding<>((BackgroundFragment) target, finder, source);
    }
}
