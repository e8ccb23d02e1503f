/*
 * Butter Knife view binder for FreeBorderFragment: bind returns a BorderFragmentBinder built from
 * the fragment, finder and source as the Unbinder.
 */
package com.jalralin.collagemaker.activity.fragment.freefragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeBorderFragment_ViewBinder implements ViewBinder<FreeBorderFragment> {
    @Override
    public final Unbinder bind(Finder finder, FreeBorderFragment target, Object source) {
        return new BorderFragmentBinder<>(target, finder, source);
    }
}
