/*
 * Binds a LayoutFragment by returning a LayoutFragmentUnbinder built from the target, finder and
 * source, which later releases the binding.
 */
package com.jalralin.collagemaker.activity.fragment.imagefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LayoutFragment_ViewBinder implements ViewBinder<LayoutFragment> {
    @Override
    public final Unbinder bind(Finder finder, LayoutFragment target, Object source) {
        return new LayoutFragmentUnbinder<>(target, finder, source);
    }
}
